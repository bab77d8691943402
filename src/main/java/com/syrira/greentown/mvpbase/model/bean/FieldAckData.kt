/*
 * Holds a field's details and the outcome of an appointment for it, with every property defaulted
 * so an instance can be created with no arguments.
 */
package com.syrira.greentown.mvpbase.model.bean

data class FieldAckData(
    val appointmentTimeList: List<TimePeriodItem> = listOf(),
    val appointmentType: Int = 0,//0预约失败   1预约成功
    val fieldName: String = "",
    val fieldCapacity: Int = 0,//场地容量
    val fieldAddress: String = "",//场地地址
    val fieldImageList: List<String> = listOf(),
    val appointmentServiceTagList: List<AppointmentServiceTagListBean> = listOf(),
    val fieldFee: Float = 0f,
    val fieldFeeType: Int = 0,
    val fieldDetail: String = "",//场地详情
    val fieldFeeConfigInfo: String = "",
    val fieldIsSelected: Int = 1,
    val fieldTypeName: String = "",
    val fieldFeeUnit: Int = 0
)
