/*
 * Four counts: week, month, company and noRead, each zero by default.
 */
package com.syrira.greentown.mvpbase.model.bean

data class AssessRecordCountData(
        val weekNum: Int = 0,
        val monthNum: Int = 0,
        val companyNum: Int = 0,
        val noRead: Int = 0
)
