/*
 * Holds one page of IntegralBean results with its paging counters, all zero or empty by default.
 */
package com.syrira.greentown.mvpbase.model.bean

data class MallListData(
    val total: Int = 0,
    val pages: Int = 0,
    val pageIndex: Int = 0,
    val pageSize: Int = 0,
    val list: List<IntegralBean> = emptyList(),
)
