/*
 * Extends BaseView with first-load and load-more appointment callbacks, both receiving
 * FieldExamineData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.FieldExamineData

interface FieldExamineView : BaseView {
    fun appointmentListSuccess(data: FieldExamineData)
    fun moreAppointmentListSuccess(data: FieldExamineData)

}
