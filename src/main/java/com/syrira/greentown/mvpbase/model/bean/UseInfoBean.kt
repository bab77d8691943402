/*
 * Holds a user summary of company and reminder settings, park name and a nested user, where only
 * the user can be reassigned.
 */
package com.syrira.greentown.mvpbase.model.bean

data class UseInfoBean (
    // 是否有企业
    val havaCompany: Boolean = false,
    // 是否开启提醒
    val remindState: Int = 0,
    // 所属园区
    val channelName: String = "",
    // 个人信息
    var user: UserBean = UserBean(),
    // 是否有提醒设置
    val haveRemind: Boolean = false
)
