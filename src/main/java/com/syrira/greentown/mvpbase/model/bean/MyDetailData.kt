/*
 * Holds a user's remaining times, coupon count and points, each defaulting to zero.
 */
package com.syrira.greentown.mvpbase.model.bean

data class MyDetailData(
    val remainingTimes: Int = 0,
    val couponCount: Int = 0,
    val points: Int = 0
)
