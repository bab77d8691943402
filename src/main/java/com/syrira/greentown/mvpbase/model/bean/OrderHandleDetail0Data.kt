package com.syrira.greentown.mvpbase.model.bean

/**
 * A work order as its handler sees it. Image fields are comma-separated URL strings; isFee is 1 for
 * a charged service and isUnFinish 1 while the customer has not confirmed the bill.
 */
data class OrderHandleDetail0Data(
    val opId: Int = 0,
    val opStatus: Int = 0,
    val opCreateTime: Long = 0L,
    val opFeedback: String = "",
    val opImgUsrl: String = "",
    val opShutDownReason: String = "",
    val opShutDownImg: String = "",
    val odPriority: Int = 0,
    val odRemarks: String = "",
    val osCompanyName: String = "",
    val osUserName: String = "",
    val osCompanyAddress: String = "",
    val osUserPhone: String = "",
    val osDescription: String = "",
    val osImgUrl: String = "",
    val isFee: Int = 0,
    val isUnFinish: Int = 0,
    val billChargeList: List<ChargeBean> = listOf()
)
