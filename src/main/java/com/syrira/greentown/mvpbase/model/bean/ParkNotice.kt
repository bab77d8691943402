package com.syrira.greentown.mvpbase.model.bean

/**
 * A park notice as listed on the home page.
 */
data class ParkNotice(
        val parkNoticeId: Int = 0,
        val parkNoticeTitle: String = ""
)
