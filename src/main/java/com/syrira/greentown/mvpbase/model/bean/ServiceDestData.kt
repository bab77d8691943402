/*
 * Holds one page of service orders with paging values and per-status order counts.
 */
package com.syrira.greentown.mvpbase.model.bean

/**
 * Every field defaults to zero or an empty list.
 */
data class ServiceDestData(
    val Pages: Int = 0,
    val total: Int = 0,
    val pageIndex: Int = 0,
    val alltotal: Int = 0,
    val confirmNowOrders: Int = 0,
    val longTimeDealOrders: Int = 0,
    val overdueNowOrders: Int = 0,
    val pageSize: Int = 0,
    val list: List<ServiceDest> = listOf(),
    val notDealOrders: Int = 0
)
