/*
 * Holds one order processing record: status, creation and finish times, handler name and phone,
 * feedback, image and shut-down reason and image.
 */
package com.syrira.greentown.mvpbase.model.bean

/**
 * Each field defaults to zero or an empty string.
 */
data class OrderPerson(
    val opImgUsrl : String = "",
    val opFinishTime: Long = 0L,
    val opCreateTime: Long = 0L,
    val opDealUserName: String = "",
    val opStatus:Int = 0,
    val opFeedback: String = "",
    val opDealUserPhone:String = "",
    val opShutDownReason:String = "",
    val opShutDownImg:String = ""
)
