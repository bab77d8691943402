package com.syrira.greentown.mvpbase.model.bean

/**
 * Built empty and filled field by field before a post is sent, so every field is a var.
 */
data class AddCircleData(
        var interactionInfoContent: String = "",
        var interactionInfoClassify: String = "",
        var interactionInfoHide: String = "",
        //图片地址，以逗号分隔
        var interactionInfoPicFile: String = "",
        var interactionInfoVideo: String = "",
        var interactionInfoLinkUrl: String = "",
        var interactionInfoLinkTitle: String = "",
        var interactionInfoLinkPicFile: String = ""
)
