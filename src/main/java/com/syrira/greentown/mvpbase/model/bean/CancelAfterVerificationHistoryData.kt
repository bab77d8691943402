package com.syrira.greentown.mvpbase.model.bean

/**
 * 撤销后核销记录数据
 */
data class CancelAfterVerificationHistoryData(
    val id: Int = 0,
    val verificationCode: String = "",
    val couponId: Int = 0,
    val userId: Int = 0,
    val commodityId: Int = 0,
    val commodityName: String = "",
    val specificationId: Int = 0,
    val specificationName: String? = "",
    val merchantId: Int = 0,
    val merchantName: String? = "",
    val writeOffTime: Long = 0,
    val writeOffPerson: String? = "",
    val isDel: Int = 0,
    val channelId: Int = 0
)
