/*
 * Holds the detail of one assessment daily record as an immutable value: company and area ids and
 * names, the assessed item with its score, and the record's text, image and label strings.
 */
package com.syrira.greentown.mvpbase.model.bean

/**
 * Every property has a default (blank strings, zero numbers), so the class can be built with no
 * arguments, and an absent value reads as empty or 0 rather than null.
 */
data class AssessRecordDetailData(
        val companyName: String="",
        val assessProjectName: String="",
        val assessDailyRecordCreateTime: String="",
        val assessStaffName: String="",
        val assessDailyRecordType: Int=0,
        val assessDailyRecordDetail: String="",
        val assessDailyRecordImage: String="",
        val assessItemName: String="",
        val assessItemType: Int=0,
        val assessItemScore: Int=0,
        val companyFirstAreaId: Int=0,
        val companySecAreaId: Int=0,
        val companyId: Int=0,
        val secAreaName: String="",
        val firstAreaName: String="",
        val assessDailyRecordLabelJson: String="",
        val assessDailyRecordDays: Int=0
)
