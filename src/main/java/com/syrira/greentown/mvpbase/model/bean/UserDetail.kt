package com.syrira.greentown.mvpbase.model.bean

/**
 * 员工审核详情
 */
data class UserDetail(
    //用户数据
    val user: UserBean = UserBean()
)
