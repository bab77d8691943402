/*
 * Holds one order handling record as immutable values: status, creation time, staff name and
 * phone, feedback, image and shut-down details.
 */
package com.syrira.greentown.mvpbase.model.bean

/**
 * Every field has a default, so instances can be built with no arguments.
 */
data class OrderHandleEmployee(
    val opStatus : Int = 0,
    val opCreateTime: Long = 0L,
    val depStaffName: String = "",
    val depStaffPhone: String = "",
    val opFeedback:String = "",
    val opImgUsrl:String = "",
    val shutDownReason: String = "",
    val shutDownImg: String = ""
)
