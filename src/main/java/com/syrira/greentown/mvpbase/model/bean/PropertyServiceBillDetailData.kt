/*
 * Pairs one bill charge with its detail rows, empty by default.
 */
package com.syrira.greentown.mvpbase.model.bean

data class PropertyServiceBillDetailData(
        val billCharge: BillCharge,
        val billDetail: List<BillDetail> = emptyList()
)
