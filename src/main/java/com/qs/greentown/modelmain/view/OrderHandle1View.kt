/*
 * Extends BaseView with two OrderHandle1Data callbacks that tell a first load from a further one.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.OrderHandle1Data

interface OrderHandle1View :BaseView{
    fun loadSuccess(data: OrderHandle1Data)
    fun loadMoreSuccess(data: OrderHandle1Data)
}
