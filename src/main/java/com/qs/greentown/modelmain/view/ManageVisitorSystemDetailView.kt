/*
 * Extends BaseView with a single callback, which delivers ManageVisitorSystemDetailData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.ManageVisitorSystemDetailData

interface ManageVisitorSystemDetailView :BaseView{
    fun loadSuccess(data: ManageVisitorSystemDetailData)
}
