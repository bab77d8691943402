package com.syrira.greentown.mvpbase.model.bean

/**
 * The post shown on the circle detail page. Pictures are one comma-separated string.
 */
data class InteractionInfo(
        val userHeadThumb: String = "",
        val userName: String = "",
        val interactionInfoCreateCompany: String = "",
        val classifyName: String = "",
        val interactionInfoContent: String = "",
        val interactionInfoCreateTime: Long = 0,
        val interactionInfoLinkTitle: String = "",
        val interactionInfoLinkPic: String = "",
        val interactionInfoLinkUrl: String = "",
        val interactionInfoPic: String = "",
        val interactionInfoVideo: String = ""
)
