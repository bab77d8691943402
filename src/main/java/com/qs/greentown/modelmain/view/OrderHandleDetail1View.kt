/*
 * Extends BaseView with a single callback delivering OrderHandleDetail1Data.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.OrderHandleDetail1Data

interface OrderHandleDetail1View : BaseView {
    fun loadSuccess(data: OrderHandleDetail1Data)
}
