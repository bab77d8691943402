/*
 * Extends BaseView with two MyFieldData callbacks; the method called tells a first load from a
 * further one.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.MyFieldData

interface MyFieldingView :BaseView{
    fun loadSuccess(data: MyFieldData)
    fun loadMoreSuccess(data: MyFieldData)
}
