/*
 * Holds park introduction pictures, guides and policies, each list defaulting to empty.
 */
package com.syrira.greentown.mvpbase.model.bean

data class AboutParkData(
        val introdParkPicList: List<String> = emptyList(),
        val guideList: List<Guide> = emptyList(),
        val policyList: List<BusinessBean> = emptyList()
)
