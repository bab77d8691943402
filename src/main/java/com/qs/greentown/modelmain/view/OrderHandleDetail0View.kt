/*
 * Extends BaseView with an OrderHandleDetail0Data load callback and a confirm callback that
 * receives an Int.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.OrderHandleDetail0Data

interface OrderHandleDetail0View :BaseView{
    fun loadSuccess(data: OrderHandleDetail0Data)
    fun confirmOrderSuccess(data: Int)
}
