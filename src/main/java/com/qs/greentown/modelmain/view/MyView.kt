/*
 * Extends BaseView with account callbacks for user info, login data and detail data, three that
 * take no arguments, and two choice prompts that each receive a String.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.LoginData
import com.syrira.greentown.mvpbase.model.bean.MyDetailData
import com.syrira.greentown.mvpbase.model.bean.UseInfoBean

interface MyView :BaseView{
    fun loadSuccess(data: UseInfoBean)
    fun cancelSuccess()
    fun loginOut()
    fun loginSuccess(data: LoginData)
    fun chooseChannel(msg: String)
    fun chooseCompany(data: String)
    fun getMyDetailSuccess(data: MyDetailData)
}
