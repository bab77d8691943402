/*
 * Extends BaseView with a single callback, which delivers OrderServiceDetailData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.OrderServiceDetailData

interface OrderServiceDetailView :BaseView{

    fun loadSuccess(data: OrderServiceDetailData)
}
