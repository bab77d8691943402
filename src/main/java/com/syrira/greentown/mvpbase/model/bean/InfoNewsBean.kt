package com.syrira.greentown.mvpbase.model.bean

/**
 * One published news item. informationPublishTime is in milliseconds; classifyColor is the colour
 * code of its category.
 */
data class InfoNewsBean(
        val informationPublishId: Int = 0,
        val informationPublishTitle: String = "",
        val informationPublishThumbnail: String = "",
        val informationPublishRecommendImage: String = "",
        val informationPublishTime: Long = 0,
        val classifyName: String = "",
        val classifyColor: Int = 0
)
