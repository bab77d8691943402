package com.syrira.greentown.mvpbase.model.bean

/**
 * @ClassName ShuidianRuleData
 */
data class ShuidianRuleData(
    val image: String = "",
    val eqName: String = "",
    val money: Double = 0.00,
    val rule: RuleData = RuleData()
)
