/*
 * Groups area and company text with water and electric lists, both of WaterListData.
 */
package com.syrira.greentown.mvpbase.model.bean

data class RechargeCenterData(
        val areaInfo: String = "",
        val companyName: String = "",
        val waterList: List<WaterListData> = emptyList(),
        val electricList: List<WaterListData> = emptyList()
)
