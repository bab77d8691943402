/*
 * Holds one page of ticket packages with paging counters; every field defaults to zero or empty.
 */
package com.syrira.greentown.mvpbase.model.bean

data class TicketPackageData(
    val total: Int = 0,
    val Pages: Int = 0,
    val consumeCount: Int = 0,
    val functionCount: Int = 0,
    val pageIndex: Int = 0,
    val pageSize: Int = 0,
    val list: List<TicketPackageBean> = emptyList()
)
