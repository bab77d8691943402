package com.syrira.greentown.mvpbase.model.bean

/**
 * chargeItemJson stays a raw string; totalPrice is stored separately, not computed from it.
 */
data class ChargeBean(
    val id: Int = 0,//账单id
    val chargeItemJson: String = "",//账单包含的收费项
    val totalPrice: Double = 0.0,//收费项总金额
    val createUserId: Int = 0,//创建账单id
    val createName: String = "",//创建账单人员姓名
    val confirmStatus: Int = 1,//确认支付状态 1 未确认  2 已确认
    val confirmTime: Long = 0,//确认时间
    val channelId: Int = 0,
    val createTime: Long = 0,//创建账单时间
    val orderServiceId: Int = 0,//维修单id
    val orderPersonId: Int = 0//代报人id
)
