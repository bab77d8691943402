/*
 * Holds one property service bill with its id, charge items text, total price, creator and
 * confirmation details.
 */
package com.syrira.greentown.mvpbase.model.bean

/**
 * confirmStatus defaults to 1, while every other Int defaults to 0.
 */
data class PropertyServiceBillData(
        val id: Int = 0,
        val chargeItemJson: String = "",
        val totalPrice: Double = 0.0,
        val createUserId: Int = 0,
        val createName: String = "",
        val confirmStatus: Int = 1,
        val confirmTime: Long = 0,
        val channelId: Int = 0,
        val createTime: Long = 0,
        val orderServiceId: Int = 0
)
