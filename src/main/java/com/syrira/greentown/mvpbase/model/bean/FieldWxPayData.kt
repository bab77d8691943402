package com.syrira.greentown.mvpbase.model.bean

/**
 * WeChat pay parameters, lower-case as the pay request takes them. All strings.
 */
data class FieldWxPayData(
    val appid: String = "",
    val partnerid: String = "",
    val prepayid: String = "",
    val noncestr: String = "",
    val timestamp: String = "",
    val sign: String = ""
)
