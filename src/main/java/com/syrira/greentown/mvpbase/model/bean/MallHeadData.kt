/*
 * Holds a list of banners plus an integer points balance, empty and zero by default.
 */
package com.syrira.greentown.mvpbase.model.bean

data class MallHeadData(
    val bannerList: List<MallBannerData> = emptyList(),
    val pointsBalance: Int = 0,
)
