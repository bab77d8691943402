/*
 * Extends BaseView with a single callback, which delivers a List of OrderServiceTypeData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.OrderServiceTypeData

interface OrderServiceTypeView :BaseView{
    fun loadSuccess(data: List<OrderServiceTypeData>)
}
