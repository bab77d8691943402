/*
 * Holds one electric entry's equipment, type, rule, money amount and image; every property has a
 * default, so it can be built with no arguments.
 */
package com.syrira.greentown.mvpbase.model.bean

data class ElectricListData(
    val infoId: Int = 0,
    val eqId: Int = 0,
    val eqName: String = "",
    val type: String = "",
    val typeName: String = "",
    val ruleId: Int = 0,
    val ruleName: String = "",
    val money: Double = 0.0,
    val imageUrl: String = ""
)
