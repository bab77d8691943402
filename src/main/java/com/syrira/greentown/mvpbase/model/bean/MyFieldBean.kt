/*
 * Holds one venue booking: the venue details, the applicant, the booking times, the total price
 * and state, and the booked hour slots as FieldSelectItem entries.
 */
package com.syrira.greentown.mvpbase.model.bean

/**
 * Every property has a default, so an instance can be built with no arguments.
 */
data class MyFieldBean(
    val id: Int = 0,
    val fieldName: String = "",
    val address: String = "",
    val capacity: Int = 0,
    val fieldFee: Float = 0F,  //场地费用
    val appName: String = "",   //申请人姓名
    val appMobile: String = "",  //申请人电话
    val appCreatedTime: Long = 0,
    val companyName: String = "",
    val appStartTime: Long = 0,
    val appEndTime: Long = 0,
    val appTotalPrice: Float = 0F,
    val appState: Int = 0, //预约状态
    val fieldType: Int = 0,
    val fieldId: Long = 0,
    val fieldImg: String = "",
    val currentDate: String = "",   //场地预约日期
    val appHourIntervalVOList: List<FieldSelectItem> = emptyList(),
)
