package com.syrira.greentown.mvpbase.model.bean

/**
 * Everything the home page shows. The property names are also the keys of the cached JSON that
 * IndexFragment rewrites, so renaming one drops it from the cache. Every list defaults to empty.
 */
data class IndexData(
        val parkNoticeList: List<ParkNotice> = emptyList(),
        val appBannerList: List<AppBanner> = emptyList(),
        val policyList: List<BusinessBean> = emptyList(),
        val informationPublishList: List<InfoNewsBean> = emptyList(),
        val activityList: List<ActivityBean> = emptyList(),
        val appEntranceList: List<AppEntrance> = emptyList(),
        val goodFirmsList: List<GoodFirmsBean> = emptyList(),
        val integralAdvList: List<IntegralAdvBean> = emptyList()
)
