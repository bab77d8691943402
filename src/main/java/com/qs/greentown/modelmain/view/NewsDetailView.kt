/*
 * Extends BaseView with an InfoCollection load callback, a collection callback and a type check
 * result given as an Int.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.InfoCollection

interface NewsDetailView :BaseView{
    fun loadSuccess(data: InfoCollection)
    fun collectionSuccess()
    fun checkTypeSuccess(data:Int)
}
