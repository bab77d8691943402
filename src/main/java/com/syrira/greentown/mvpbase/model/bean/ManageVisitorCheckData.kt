/*
 * Holds one visitor review entry as immutable values; every field has a default, so the class can
 * be built with no arguments and gets empty strings, zeros and a default VisitorReview.
 */
package com.syrira.greentown.mvpbase.model.bean

data class ManageVisitorCheckData(
    val visitorReviewName: String = "",
    val companyContractName: String = "",
    val visitorCreateTime: Long = 0L,
    val visitorReviewPersonName: String = "",
    val timeStr: String = "",
    val visitorReviewStartTime: Long = 0L,
    val visitorReviewStatus: Int = 0,
    val visitorReviewNum: Int = 0,
    val visitorReviewEndTime: Long = 0L,
    val visitorReviewId: Int = 0,
    val visitorReview: VisitorReview = VisitorReview(),
)
