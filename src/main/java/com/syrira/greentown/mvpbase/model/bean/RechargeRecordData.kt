/*
 * Wraps the RecordData entries of a recharge record, empty when none are given.
 */
package com.syrira.greentown.mvpbase.model.bean

data class RechargeRecordData(
        val list: List<RecordData> = emptyList()
)
