/*
 * Wraps a list of Guide items, which defaults to an empty list.
 */
package com.syrira.greentown.mvpbase.model.bean

data class EnterGuideData(
    val guideList: List<Guide> = listOf()
)
