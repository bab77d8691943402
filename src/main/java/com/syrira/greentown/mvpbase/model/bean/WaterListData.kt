package com.syrira.greentown.mvpbase.model.bean

/**
 * A water or electricity meter in the recharge centre with its balance.
 */
data class WaterListData(
        val eqId: Int = 0,
        val eqName: String = "",
        val money: Double = 0.0
)
