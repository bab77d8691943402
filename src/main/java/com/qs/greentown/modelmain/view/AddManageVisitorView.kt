/*
 * Extends BaseView with callbacks for visit time types, an add result carrying the new visitor's
 * Int id, a data-less share completion, and a list of VisitorParkDetailData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.VisitTimeTypeData
import com.syrira.greentown.mvpbase.model.bean.VisitorParkDetailData

interface AddManageVisitorView : BaseView {
    fun getVisitTimeTypeSuccess(data: VisitTimeTypeData)
    fun addSuccess(visitorId: Int)
    fun shareSuccess()
    fun showAddVisitorDetailSuccess(data: List<VisitorParkDetailData>)
}
