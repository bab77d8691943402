/*
 * Holds order payment fields, all strings including money and timestamp, each defaulting to an
 * empty string.
 */
package com.syrira.greentown.mvpbase.model.bean

data class MakeOrderData(
        val money: String = "",
        val appid: String = "",
        val sign: String = "",
        val prepayid: String = "",
        val partnerid: String = "",
        val noncestr: String = "",
        val timestamp: String = ""
)
