/*
 * Carries one notice's values as read-only properties, each defaulting to zero or an empty string,
 * so a Notice can be built with no arguments.
 */
package com.syrira.greentown.mvpbase.model.bean

data class Notice(
    val parkNoticeId: Int = 0,
    val parkNoticeCode: String = "",
    val parkNoticeTitle: String = "",
    val parkNoticeCreateTime: Long = 0,
    val parkNoticePublishTime: Long = 0,
    val parkNoticeWeight: Int = 0,
    val parkNoticeAuthor: String = "",
    val parkNoticeIsDel: Int = 0,
    val parkNoticeChannelId: Int = 0,
    val parkNoticeContent: String = ""
)
