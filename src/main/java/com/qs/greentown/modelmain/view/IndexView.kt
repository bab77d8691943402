/*
 * Extends BaseView with callbacks that each deliver one kind of index result, from IndexData and
 * news to firm data, advert arrays and entrance lists.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.AppEntrance
import com.syrira.greentown.mvpbase.model.bean.IndexData
import com.syrira.greentown.mvpbase.model.bean.IndexGoodFirmsData
import com.syrira.greentown.mvpbase.model.bean.IndexNews
import com.syrira.greentown.mvpbase.model.bean.IntegralAdvBean

import java.util.ArrayList

interface IndexView :BaseView{
    fun loadSuccess(data: IndexData)
    fun haveNews(data: IndexNews)
    fun getGoodFirmsSuccess(data: IndexGoodFirmsData)
    /**
     * Takes a plain Array, unlike the entrance callback below, which takes a java.util.ArrayList,
     * so implementers handle the two collection types separately.
     */
    fun getIntegralAdvSuccess(data: Array<IntegralAdvBean>)
    fun checkIsCanSuccess()
    fun appEntranceSuspensionListSuccess(data:ArrayList<AppEntrance>)
}
