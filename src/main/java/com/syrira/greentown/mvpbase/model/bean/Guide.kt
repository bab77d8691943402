package com.syrira.greentown.mvpbase.model.bean

/**
 * An entry of the park's guide: its id, icon and category name.
 */
data class Guide(
        val guideId: Int = 0,
        val guideIcon: String = "",
        val guideClassify: String = ""
)
