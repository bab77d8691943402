package com.syrira.greentown.mvpbase.model.bean

/**
 * The visit request inside MyVisitorData. visitorReviewNum 5 means more than four people;
 * visitorReviewStatus is 1 reviewing, 2 passed, 3 rejected, 4 expired.
 */
data class MyVisitor(
    val visitorReviewId: Int = 0,
    val visitorReviewName: String = "",
    val visitorReviewContract: String = "",
    val visitorReviewNum: Int = 0,
    val visitorReviewStatus: Int = 0,
    val visitorReviewVisitType: Int = 0
)
