/*
 * One company member: name, head thumbnail, position text and mobile number.
 */
package com.syrira.greentown.mvpbase.model.bean

data class CompanyUserPhone(
        val userName: String = "",
        val userHeadThumb: String = "",
        //职位，直接显示
        val userPostionState: String = "",
        val userMobile: String = ""
)
