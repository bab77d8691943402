/*
 * Wraps a list of bill records, which defaults to an empty list when none is given.
 */
package com.syrira.greentown.mvpbase.model.bean

data class EveryMothBillData(
    val list: List<BillData> = listOf()
)
