/*
 * Pairs one list of ProFeedback records with totalPage and currTime.
 */
package com.syrira.greentown.mvpbase.model.bean

data class ProFeedbackData(
        val totalPage: Int = 0,
        val currTime: Long = 0,
        val fields: List<ProFeedback> = emptyList()
)
