/*
 * Extends BaseView with two callbacks: user info as UseInfoBean and app version data as AppUpdate.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.AppUpdate
import com.syrira.greentown.mvpbase.model.bean.UseInfoBean

interface MainView :BaseView{
    fun loadSuccess(data: UseInfoBean)
    fun getAppVersionSuccess(data: AppUpdate)
}
