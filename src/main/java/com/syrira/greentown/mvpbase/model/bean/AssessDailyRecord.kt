/*
 * One daily assessment record: company, item name, item type, score and creation time text.
 */
package com.syrira.greentown.mvpbase.model.bean

data class AssessDailyRecord(
        val recordId: Int = 0,
        val companyName: String = "",
        val assessItemName: String = "",
        val assessItemType: Int = 0,
        val assessItemScore: Int = 0,
        val assessDailyRecordCreateTime: String = ""
)
