/*
 * Carries a login result as one value; every field has a default except companys, so each
 * construction must pass that list.
 */
package com.syrira.greentown.mvpbase.model.bean

data class LoginData(
        val userToken: String = "",
        val isLogin: Int = 0,
        val userChannelId: Int = 0,
        val userConfirmState: Int = 0,
        val userGuardState: Int = 0,
        val userPostionState: Int = 0,
        val userMobile: String = "",
        val userCompanyId: String = "",
        val userName: String = "",
        val userId: Int = 0,
        val companys: MutableList<ChangeCompanyData>,
        val roleName: String = ""
)
