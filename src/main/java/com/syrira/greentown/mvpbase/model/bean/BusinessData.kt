/*
 * Holds one page of BusinessBean entries plus paging counts, all defaulting to zero or empty.
 */
package com.syrira.greentown.mvpbase.model.bean

data class BusinessData(
    val total: Int = 0,
    val pages: Int = 0,
    val pageIndex: Int = 0,
    val pageSize: Int = 0,
    val partList: List<BusinessBean> = emptyList()
)
