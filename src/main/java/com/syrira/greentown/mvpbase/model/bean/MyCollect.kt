/*
 * Holds one page of park activities with paging counts that default to zero.
 */
package com.syrira.greentown.mvpbase.model.bean

data class MyCollect(
    val total: Int = 0,
    val pages: Int = 0,
    val pageIndex: Int = 0,
    val pageSize: Int = 0,
    val partList: List<ParkActivity> = emptyList()
)
