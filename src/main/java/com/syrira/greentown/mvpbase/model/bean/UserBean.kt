/*
 * Holds one user's account, company, role and profile values as an immutable data class with
 * generated equals, hashCode, copy and toString. Every parameter has a default, so callers may set
 * any subset of fields by name.
 */
package com.syrira.greentown.mvpbase.model.bean

/**
 * Numeric fields default to 0 and strings to empty. Each `Any` field gets its own new `Any()`,
 * which compares by identity, so two instances built entirely from defaults are not equal.
 */
data class UserBean(
    val userId: Int = 0,
    val userCompanyId: Int = 0,
    val userAdminId: Any = Any(),
    val userRoleId: Int = 0,
    val userHeadThumb: String = "",
    val userMobile: String = "",
    val userName: String = "",
    val userGender: String = "",
    val userPostion: String = "",
    val userPostionState: Int = 0,
    val userRegister: Long = 0,
    val userToken: String = "",
    val userType: String = "",
    val userCreateId: Any = Any(),
    val userCreateTime: Any = Any(),
    val userLastId: Any = Any(),
    val userLastTime: Any = Any(),
    val userState: Int = 0,
    val userIsAcceptRe: Int = 0,
    val userTagIds: Any = Any(),
    val userIsDel: Int = 0,
    val userChannelId: Int = 0,
    val userIsAdmin: Int = 0,
    val userExpireTime: Long = 0,
    val userCompanyName: Any = Any(),
    val userPassword: Any = Any(),
    val userAccount: Any = Any(),
    val userSalt: Any = Any(),
    val userConfirmState: Int = 0,
    val userGuardState: Int = 0,
    val company: Any = Any(),
    val img: Any = Any(),
    val userBirthday: Long = 0,
    val userIdCard: String = "",
    val companyName: String = "",
    val companyId: Any = Any(),
    val roleName: String = ""
)
