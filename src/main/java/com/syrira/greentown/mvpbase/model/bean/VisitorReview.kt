/*
 * Holds one visitor review record as a data class whose properties all have defaults, so an
 * instance can be built with no arguments.
 */
package com.syrira.greentown.mvpbase.model.bean

/**
 * Numeric fields default to zero except visitorReviewVisitType, which starts at -1;
 * visitorReviewUserOpenid is typed Any and defaults to a new Any(), so two default instances are
 * not equal.
 */
data class VisitorReview(
    val visitorReviewId: Int = 0,
    val carNums: Int = 0,
    val visitorReviewStatus: Int = 0,
    val visitorReviewCreateTime: Long = 0L,
    val visitorReviewName: String = "",
    val visitorReviewPersonName: String = "",
    val visitorReviewContract: String = "",
    val visitorReviewCompanyId: Int = 0,
    val visitorReviewIdcard: String = "",
    val visitorReviewRemark: String = "",
    val visitorReviewChannelId: Int = 0,
    val visitorReviewStartTime: Long = 0,
    val visitorReviewEndTime: Long = 0,
    val visitorReviewUserId: Int = 0,
    val visitorReviewVisitType: Int = -1,
    val visitorReviewIsDel: Int = 0,
    val visitorReviewNum: Int = 0,
    val visitorReviewIsPark: Int = 0,
    val visitorReviewUserOpenid: Any = Any(),
    val visitorReviewFaceId: Int = 0,
    val visitorCreateTime: Long = 0,
    val visitorReviewCheckTime: Long = 0,
    val visitorReviewAuditUserName: String = "",
    val visitorReviewPersonId: Int = 0
)
