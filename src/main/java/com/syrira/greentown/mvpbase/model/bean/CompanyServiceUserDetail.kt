/*
 * The order's user: user id, name, mobile, company id and company name.
 */
package com.syrira.greentown.mvpbase.model.bean

data class CompanyServiceUserDetail(
        val odUserId: Int = 0,
        val osUserName: String = "",
        val userMobile: String = "",
        val osCompanyId: Int = 0,
        val userCompanyName: String = ""
)
