package com.syrira.greentown.mvpbase.model.bean

/**
 * One assessment notice: its text and when it was sent.
 */
data class AssessMessage(
        val assessMessageContent: String = "",
        val assessMessageCreateTime: String = ""
)
