/*
 * Extends BaseView with two MySign callbacks that tell a first load from a further one.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.MySign

interface MySignView :BaseView{
    fun loadSuccess(data: MySign)
    fun loadMoreSuccess(data: MySign)
}
