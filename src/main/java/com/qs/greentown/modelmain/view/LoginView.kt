/*
 * Extends BaseView with login callbacks: a countdown tick given in seconds as a Long, login and
 * user results, a send notice and a channel message String.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.LoginData
import com.syrira.greentown.mvpbase.model.bean.UseInfoBean

interface LoginView :BaseView{
    fun countdown(seconds: Long)
    fun loginSuccess(data: LoginData)
    fun loadUserSuccess(data: UseInfoBean)
    fun sendSuccess()
    fun chooseChannel(msg: String)
}
