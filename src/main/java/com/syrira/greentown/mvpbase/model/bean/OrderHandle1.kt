/*
 * Holds fields much like OrderHandle0 but has no opId; every property defaults to zero or empty.
 */
package com.syrira.greentown.mvpbase.model.bean

data class OrderHandle1(
    val odId: Int = 0,
    val odCreateTime: Long = 0L,
    val odStatus: Int = 0,
    val osDescription: String = "",
    val orderTypeName: String = "",
    val osCompanyName: String = "",
    val odPriorityName: String = ""
)
