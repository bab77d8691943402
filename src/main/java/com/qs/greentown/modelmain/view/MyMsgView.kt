/*
 * Extends BaseView with two MyMsgData callbacks for a first and a further load, plus a clean
 * callback that takes no arguments.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.MyMsgData

interface MyMsgView :BaseView{
    fun loadSuccess(data: MyMsgData)
    fun getMoreSuccess(data: MyMsgData)
    fun cleanSuccess()
}
