/*
 * Extends BaseView with two callbacks that share InstrumentData, so only the method called tells a
 * first load from a further one.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.InstrumentData

interface InstrumentView :BaseView{
    fun loadSuccess(data: InstrumentData)
    fun loadMoreSuccess(data: InstrumentData)

}
