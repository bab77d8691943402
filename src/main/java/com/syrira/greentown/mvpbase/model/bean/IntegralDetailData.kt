/*
 * Pairs the points earned and spent totals with the list of detail records.
 */
package com.syrira.greentown.mvpbase.model.bean

data class IntegralDetailData(
    var getPoints: Int = 0,
    val usePoints: Int = 0,
    val list: List<IntegralDetailBean> = emptyList()
)
