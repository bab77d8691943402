package com.syrira.greentown.mvpbase.model.bean

/**
 * 缴费清单
 */
data class BillDetail(
    val itemNumber: Int = 0,//项目
    val itemName: String = "",//名称
    val itemPrice: String = ""//数目
)
