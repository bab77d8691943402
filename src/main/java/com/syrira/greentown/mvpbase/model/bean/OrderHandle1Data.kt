package com.syrira.greentown.mvpbase.model.bean

/**
 * One page of handled orders with the handler's counters; total is read as the page count.
 */
data class OrderHandle1Data(
    val total: Int = 0,
    val unprocessed: Int = 0,
    val confirmed: Int = 0,
    val weekHandle: Int = 0,
    val monthHandle: Int = 0,
    val list: List<OrderHandle1> = listOf()
)
