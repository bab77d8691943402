/*
 * Wraps the list of post classifications, each one a Classify.
 */
package com.syrira.greentown.mvpbase.model.bean

data class CircleTypeData(
        val classifyList: List<Classify> = emptyList()
)
