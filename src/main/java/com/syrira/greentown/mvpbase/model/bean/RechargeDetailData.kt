/*
 * One recharge's image, name, money, rate with unit code, time and type; each defaults to empty or
 * zero.
 */
package com.syrira.greentown.mvpbase.model.bean

data class RechargeDetailData(
        val image: String = "",
        val eqName: String = "",
        val money: Double = 0.0,
        val rate: Double = 0.0,
        val rateUnit: Int = 0,
        val createTime: Long = 0L,
        val type: Int = 0
)
