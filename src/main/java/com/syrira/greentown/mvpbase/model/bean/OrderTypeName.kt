/*
 * Pairs an integer code with a list of OrderType entries, empty by default.
 */
package com.syrira.greentown.mvpbase.model.bean

data class OrderTypeName(
    val code: Int = 0,
    val list: List<OrderType> = emptyList()
)
