/*
 * Bundles a list of Notice with Int counters and code, data and message strings; partList defaults
 * to an empty list.
 */
package com.syrira.greentown.mvpbase.model.bean

data class NoticeData(
        val total: Int = 0,
        val pages: Int = 0,
        val code: Int = 0,
        val data: String = "",
        val pageIndex: Int = 0,
        val pageSize: Int = 0,
        val message: String = "",
        val partList: List<Notice> = listOf()
)
