/*
 * Extends BaseView with a callback for a List of MyVisitorData and a delete callback that takes no
 * arguments.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.MyVisitorData

interface MyVisitorView :BaseView{
    fun loadSuccess(data: List<MyVisitorData>)
    fun deleteSuccess()
}
