/*
 * Holds a list of daily assessment records and a pages count.
 */
package com.syrira.greentown.mvpbase.model.bean

data class AssessDailyRecordData(
        val pages: Int = 0,
        val list: List<AssessDailyRecord> = emptyList()
)
