/*
 * Extends BaseView with a single callback, which delivers AboutParkData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.AboutParkData

interface ParkMsgView :BaseView{
    fun loadDataSuccess(data: AboutParkData)
}
