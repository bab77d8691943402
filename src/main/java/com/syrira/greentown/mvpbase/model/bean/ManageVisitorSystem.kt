package com.syrira.greentown.mvpbase.model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A visitor invited by the user or the company. Times are in milliseconds; visitorNum 5 means more
 * than four people; visitorIsReceive is 0 while the invitation is not yet accepted.
 */
data class ManageVisitorSystem(
    val visitorId: Int = 0,
    val visitorName: String = "",
    val visitorContract: String = "",
    val visitorNum: Int = 0,
    val visitorState: Int = 0,
    val visitorIsReceive: Int = 0,
    val visitorStartTime: Long = 0,
    val visitorEndTime: Long = 0,
    val visitorVisitType: Int = 0,
    val visitorFaceId: Int = 0
) : MultiItemEntity {
    /**
     * 1 for an accepted invitation (the full row), 2 for one not yet accepted (no visitor details).
     */
    override fun getItemType(): Int = if (visitorIsReceive == 0) 2 else 1
}
