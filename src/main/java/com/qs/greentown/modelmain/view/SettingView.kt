/*
 * Settings view contract with a single no-argument callback for a completed account logout.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView

/**
 * 类描述：设置Vi层
 */

interface SettingView: BaseView{
    fun accountLogoutSuccess()
}
