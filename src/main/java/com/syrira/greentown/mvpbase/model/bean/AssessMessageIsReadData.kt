package com.syrira.greentown.mvpbase.model.bean

/**
 * notRead is the unread count; any value other than 0 shows the marker.
 */
data class AssessMessageIsReadData(
        val notRead: Int = 0
)
