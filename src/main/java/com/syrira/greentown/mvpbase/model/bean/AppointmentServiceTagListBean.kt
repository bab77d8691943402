package com.syrira.greentown.mvpbase.model.bean

/**
 * 预约标签类表
 */
data class AppointmentServiceTagListBean(
    val appointmentServiceTagId:Int = 0 ,
    val appointmentServiceTagName:String = "",
    val appointmentServiceTagChannelId:Int = 0,
    val appointmentServiceTagIsDel:Int = 0,
    val appointmentServiceTagCreatedTime:Long = 0,
    var isSelected:Boolean = false
)
