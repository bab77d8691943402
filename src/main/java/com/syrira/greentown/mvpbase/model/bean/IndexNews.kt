package com.syrira.greentown.mvpbase.model.bean

/**
 * isUnread is 1 when there are unread messages.
 */
data class IndexNews(
        val isUnread: Int = 0
)
