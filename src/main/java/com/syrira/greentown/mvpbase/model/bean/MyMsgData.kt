/*
 * Holds one page of MessageBean items in partList, with its paging counters.
 */
package com.syrira.greentown.mvpbase.model.bean

data class MyMsgData(
    val total: Int = 0,
    val pages: Int = 0,
    val pageIndex: Int = 0,
    val pageSize: Int = 0,
    val partList: List<MessageBean> = emptyList()
)
