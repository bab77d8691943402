/*
 * Wraps the single points-instruction text, which defaults to empty.
 */
package com.syrira.greentown.mvpbase.model.bean

data class IntegralGetInstructionData(
    var directions: String = "" // 积分说明
)
