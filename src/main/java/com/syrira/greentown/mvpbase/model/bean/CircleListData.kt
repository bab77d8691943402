/*
 * Holds a partList of CircleListBean posts and a pages count.
 */
package com.syrira.greentown.mvpbase.model.bean

data class CircleListData(
        val pages: Int = 0,
        val partList: List<CircleListBean> = emptyList()
)
