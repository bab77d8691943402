package com.syrira.greentown.mvpbase.model.bean

/**
 * 员工审核
 */
data class UserAuditBean(
    //用户id
    val userId: Long = 0,
    //用户名
    val userName: String = "",
    //岗位状态
    val userPostionState: String = "",
    //手机号码
    val userMobile: String = "",
    //所在公司id
    val userCompanyId: Int=0,
    //所在公司
    val userCompanyName: String = "",
    //岗位编号
    val userRoleId: Int=0,
    //注册地址
    val userRegister: String = "",
    //监护人信息
    val userGuardState: Int=0,
    //生日
    val userBirthday: String = "",
    //身份证号
    val userIdCard: String = "",
    //性别
    val userGender: String = ""
)
