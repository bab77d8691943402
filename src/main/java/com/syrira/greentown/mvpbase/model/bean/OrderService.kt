/*
 * Immutable record of one service work order, with its times held as Long values.
 */
package com.syrira.greentown.mvpbase.model.bean

/**
 * Every property has a default, so an empty order can be built with no arguments.
 */
data class OrderService (
    val osId:Int =0,
    val isFee:Int=0,
    val osDescription:String="",
    val osImgUrl:String="",
    val osCreateTime:Long=0L,
    val osFeedback:String="",
    val osStatus:Int=0,
    val osUpdateTime:Long=0L,
    val osFinishTime:Long=0L,
    val orderTypeName: String="",
    val distribute: Boolean=false,//false没有派单，true派单
    val comment: Boolean =false
)
