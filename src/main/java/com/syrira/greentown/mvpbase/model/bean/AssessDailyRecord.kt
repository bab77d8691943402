package com.syrira.greentown.mvpbase.model.bean

data class AssessDailyRecord(
        val recordId: Int = 0
)
