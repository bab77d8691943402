package com.syrira.greentown.mvpbase.model.bean

/**
 * A water or electricity charging rule. wrType 1 is a fixed price (wrPrice), 2 a tiered price
 * (wrOnePrice, then wrTwoPrice from wrTwoNum and wrThreePrice from wrThreeNum).
 */
data class RuleData(
    val wrType: Int = 0,
    val wrPrice: Double = 0.0,
    val wrOnePrice: Double = 0.0,
    val wrTwoNum: Double = 0.0,
    val wrTwoPrice: Double = 0.0,
    val wrThreeNum: Double = 0.0,
    val wrThreePrice: Double = 0.0
)
