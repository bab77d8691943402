/*
 * Extends BaseView with two callbacks that share FieldData, so only the method called tells a
 * first load from a further one.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.FieldData

interface FieldSelectView :BaseView{

    fun loadSuccess(data: FieldData)
    fun loadMoreSuccess(data: FieldData)
}
