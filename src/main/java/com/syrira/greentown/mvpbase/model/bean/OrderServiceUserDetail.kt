/*
 * Holds one user's contact and company details; every field has a default, userPostionState
 * defaulting to the string "3".
 */
package com.syrira.greentown.mvpbase.model.bean

data class OrderServiceUserDetail(
    val osUserName: String = "",
    val userCompanyName: String = "",
    val userMobile: String = "",
    val userPostionState: String = "3",
    val osCompanyAddress: String = "",
    val osCompanyId: Int = 0
)
