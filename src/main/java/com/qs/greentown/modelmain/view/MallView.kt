/*
 * Extends BaseView with mall callbacks for head banner, news and commodity lists, where first and
 * further lists share MallListData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.IndexNews
import com.syrira.greentown.mvpbase.model.bean.MallHeadData
import com.syrira.greentown.mvpbase.model.bean.MallListData

interface MallView : BaseView{
    fun getHeadBannerSuccess(data: MallHeadData)
    /**
     * Takes a nullable Any, so implementers must handle null and check the value's type.
     */
    fun exchangeSuccess(msg:Any?)
    fun haveNews(data: IndexNews)
    fun getCommodityListSuccess(data: MallListData)
    fun getMoreCommodityListSuccess(data: MallListData)
}
