/*
 * Holds a list of AssessMessage notices and a pages count.
 */
package com.syrira.greentown.mvpbase.model.bean

data class AssessMessageData(
        val pages: Int = 0,
        val list: List<AssessMessage> = emptyList()
)
