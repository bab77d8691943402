package com.syrira.greentown.mvpbase.model.bean

/**
 * 收费单
 */
data class BillCharge(
        val id: Int=0,//主键
        val chargeItemJson: String="",//收费项目名称集合
        val totalPrice: Double=0.0,//总价
        val createUserId: Int=0,//创建人Id
        val createName: String="",//创建人名称
        val confirmStatus: Int=1,//确认支付状态，1未确认，2已确认
        val confirmTime: Long=0,//确认支付时间
        val channelId: Int=0,//工单Id
        val createTime: Long=0,//创建时间
        val orderServiceId: Int=0//服务订单Id
)
