/*
 * View contract for the business-district search; the initial and additional result pages both
 * arrive as SearchMallData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.SearchMallData

/**
 * 类描述：商圈搜索Iview
 */

interface SearchMallView: BaseView{
    fun getResultSuccess(data : SearchMallData)
    fun getMoreResultSuccess(data : SearchMallData)
}
