/*
 * Extends BaseView with a ParkInfoClassify callback and two InfoNewsData callbacks that tell a
 * first news load from a further one.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.InfoNewsData
import com.syrira.greentown.mvpbase.model.bean.ParkInfoClassify

interface NewsView :BaseView{
    fun loadSuccess(data: ParkInfoClassify)
    fun loadNewsSuccess(data: InfoNewsData)
    fun loadMoreNewsSuccess(data: InfoNewsData)
}
