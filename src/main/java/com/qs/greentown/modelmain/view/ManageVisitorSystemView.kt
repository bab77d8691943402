/*
 * Extends BaseView with a callback for a List of ManageVisitorCheckData and a review callback that
 * carries AddLcVisitorReviewData along with an Int type.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.AddLcVisitorReviewData
import com.syrira.greentown.mvpbase.model.bean.ManageVisitorCheckData

interface ManageVisitorSystemView :BaseView{
    fun loadCheckSuccess(data: List<ManageVisitorCheckData>)
    fun addLcVisitorReviewSuccess(data: AddLcVisitorReviewData, type: Int)
}
