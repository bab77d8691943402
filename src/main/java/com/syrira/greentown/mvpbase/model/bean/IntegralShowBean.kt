/*
 * Holds point balances and sign-in state; flag is 0 before sign-in and 1 after.
 */
package com.syrira.greentown.mvpbase.model.bean

data class IntegralShowBean (
    var balance: Int = 0, // 用户当前积分金额
    var ownerBalance: Int = 0,
    val getPoints: Int = 0,
    val usePoints: Int = 0,
    val flag: Int = 0 // 0未签到，1已签到
)
