package com.syrira.greentown.mvpbase.model.bean

/**
 * A news or policy detail with its collect state; isCollection is 1 when the user has collected
 * it. Some callers read the state as a property and some call isCollection(), so both exist; the
 * function gets its own JVM name because the property's getter is already named isCollection.
 */
data class InfoCollection(
        val isCollection: Int = 0,
        val policy: Policy = Policy(),
        val informationPublish: InfoNewsBean = InfoNewsBean()
) {
    @JvmName("collectionState")
    fun isCollection(): Int = isCollection
}
