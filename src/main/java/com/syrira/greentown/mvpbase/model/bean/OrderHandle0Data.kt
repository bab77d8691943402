/*
 * Bundles OrderHandle0 rows with integer paging and count fields, all defaulting to zero.
 */
package com.syrira.greentown.mvpbase.model.bean

data class OrderHandle0Data(
    val Pages: Int = 0,
    val weekFinish: Int = 0,
    val total: Int = 0,
    val code: Int = 0,
    val pageIndex: Int = 0,
    val expiredNum: Int = 0,
    val pageSize: Int = 0,
    val list: List<OrderHandle0> = listOf(),
    val oders: Int = 0,
    val monthFinish: Int = 0
)
