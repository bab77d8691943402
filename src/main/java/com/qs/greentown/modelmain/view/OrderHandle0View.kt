/*
 * Extends BaseView with two OrderHandle0Data callbacks that tell a first load from a further one.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.OrderHandle0Data

interface OrderHandle0View :BaseView{
    fun loadSuccess(data: OrderHandle0Data)
    fun loadMoreSuccess(data: OrderHandle0Data)
}
