/*
 * Holds one page of OrderService entries with paging counters; every field defaults to zero or an
 * empty list.
 */
package com.syrira.greentown.mvpbase.model.bean

data class OrderServiceData(
    val Pages: Int = 0,
    val total: Int=0,
    val code: Int = 0,
    val pageIndex: Int = 0,
    val pageSize: Int = 0,
    val list: List<OrderService> = listOf()
)
