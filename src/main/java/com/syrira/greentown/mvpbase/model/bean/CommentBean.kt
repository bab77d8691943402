package com.syrira.greentown.mvpbase.model.bean

/**
 * A comment on a circle post. interTargetUserName is null or empty when it is not a reply.
 */
data class CommentBean(
        val interLastMsgId: Long = 0,
        val interOwnerUserId: Long = 0,
        val interOwnerUserName: String = "",
        val interOwnerUserHeadThumb: String = "",
        val interTargetUserName: String? = "",
        val interContent: String = "",
        val interPubTime: Long = 0
)
