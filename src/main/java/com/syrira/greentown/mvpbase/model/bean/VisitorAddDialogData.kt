package com.syrira.greentown.mvpbase.model.bean

/**
 * Visit type uses VisitTimeTypeData's codes; times are unchecked strings, empty by default.
 */
data class VisitorAddDialogData (
    //名字
    val name: String="",
    //进出时间类型 0 单次 1 当日 2 多次
    val visitorReviewVisitType: Int = 0,
    //进行时间
    val visitorReviewStartTime: String = "",
    //出时间
    val visitorReviewEndTime: String="",
)
