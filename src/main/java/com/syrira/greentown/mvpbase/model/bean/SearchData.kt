/*
 * Carries a list of SearchBean entries with total, page and status fields; every property defaults
 * to zero or empty.
 */
package com.syrira.greentown.mvpbase.model.bean

class SearchData(
    val total: Int = 0,
    val pages: Int = 0,
    val code: Int = 0,
    val data: String = "",
    val pageIndex: Int = 0,
    val pageSize: Int = 0,
    val message: String = "",
    val partList:List<SearchBean> = emptyList<SearchBean>()
)
