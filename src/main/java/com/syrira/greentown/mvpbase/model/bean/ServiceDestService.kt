/*
 * Holds one service record's ids, status codes, names, contact text and three Long time values as
 * an immutable data class, with a default on every field so it can be built with no arguments.
 */
package com.syrira.greentown.mvpbase.model.bean

/**
 * Being a data class, equals, hashCode and copy cover all twenty constructor properties.
 */
data class ServiceDestService (
    val osId: Int = 0,
    val osTypeId: Int = 0,
    val osCompanyId:Int = 0,
    val osUserId:Int = 0,
    val osOrigin:Int = 0,
    val osStatus: Int = 0,
    val osCreateId:Int = 0,

    val osCompanyName:String = "",
    val osUserName:String = "",
    val osDescription:String = "",
    val osImgUrl:String = "",
    val osCompanyAddress: String = "",
    val osUserPhone: String = "",

    val osCreateTime:Long = 0,
    val osUpdateTime:Long = 0,
    val osFinishTime:Long = 0,
    val osDealPersons: String = "",
    val osFeedback:String = "",
    val osIsDel:Int = 0,
    val osChannelId:Int = 0
)
