/*
 * Extends BaseView with a load callback and a load-more callback, both receiving BusinessData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.BusinessData

interface BusinessView : BaseView {
    fun loadSuccess(data: BusinessData)
    fun getMoreListSuccess(data:BusinessData)

}
