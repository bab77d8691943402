/*
 * Holds the details of one visitor review, with photo and car fields beside the review times;
 * every field defaults to empty, zero or false.
 */
package com.syrira.greentown.mvpbase.model.bean

data class ManageVisitorCheckDetailData(
    val companyContractName: String = "",
    val visitorCreateTime: Long = 0L,
    val photoCreateTime: String = "",
    val visitorReviewStartTime: Long = 0L,
    val photoServiceUrl: String = "",
    val carNums: Int = 0,
    val isPhoto: Boolean = false,
    val visitorReview: VisitorReview = VisitorReview(),
    val visitorReviewEndTime: Long = 0L,
    val carListName: String = "",
    val timeStr: String = "",
)
