package com.syrira.greentown.mvpbase.model.bean

/**
 * One handler's feedback on a service order; opImgUsrl is a comma-separated URL string.
 */
data class OsdResolvePersonData(
    val opDealUserName: String = "",
    val opFinishTime: Long = 0L,
    val opFeedback: String = "",
    val opImgUsrl: String = ""
)
