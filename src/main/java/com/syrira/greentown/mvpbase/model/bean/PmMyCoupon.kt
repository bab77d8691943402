/*
 * Holds one coupon record owned by a user, linking it to a merchant, a commodity and a
 * specification, with its end time and verification code.
 */
package com.syrira.greentown.mvpbase.model.bean

/**
 * Every property has a default, so the class can be built with no arguments, and only
 * specificationName may be null.
 */
data class PmMyCoupon(
    val id: Int = 0,
    val userId: Int = 0,
    val type: Int = 0,
    val status: Int = 0,
    val merchantId: Int = 0,
    val commodityId: Int = 0,
    val commodityName: String = "",
    val specificationId: Int = 0,
    val specificationName: String? = "",
    val validType: Int = 0,
    val endTime: Long = 0,
    val verificationCode: String = "",
    val verificationCodeImg: String = "",
    val createTime: Long = 0,
    val isDel: Int = 0,
    val channelId: Int = 0
)
