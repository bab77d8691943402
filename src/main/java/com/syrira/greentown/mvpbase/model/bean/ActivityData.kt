/*
 * One page of activities with paging counters that default to zero.
 */
package com.syrira.greentown.mvpbase.model.bean

data class ActivityData(
        val total: Int = 0,
        val pages: Int = 0,
        val pageIndex: Int = 0,
        val pageSize: Int = 0,
        val partList: List<ActivityBean> = emptyList()
)
