/*
 * Carries SearchBean entries with total, page count, index and size, without status code or
 * message.
 */
package com.syrira.greentown.mvpbase.model.bean

class SearchMallData(
    val total: Int = 0,
    val pages: Int = 0,
    val pageIndex: Int = 0,
    val pageSize: Int = 0,
    val partList:List<SearchBean> = emptyList<SearchBean>()
)
