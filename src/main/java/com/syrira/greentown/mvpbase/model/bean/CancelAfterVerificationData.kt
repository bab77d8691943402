/*
 * Holds a person name, a merchant name and weekly and monthly counts, each defaulting to zero or
 * empty.
 */
package com.syrira.greentown.mvpbase.model.bean

data class CancelAfterVerificationData(
    val personName: String = "",
    val weekNum: Int = 0,
    val monthNum: Int = 0,
    val merchantName: String = ""
)
