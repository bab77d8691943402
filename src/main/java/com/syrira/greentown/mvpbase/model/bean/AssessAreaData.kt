/*
 * Holds a code and message alongside a list of BuildProList entries.
 */
package com.syrira.greentown.mvpbase.model.bean

data class AssessAreaData(
    val code: Int = 0,
    val buildProList: List<BuildProList> = listOf(),
    val message: String = ""
)
