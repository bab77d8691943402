/*
 * Extends BaseView with an appointment-detail callback taking FieldOrderRecordData, which
 * FieldOrderRecordView also receives, and a data-less update completion.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.FieldOrderRecordData

interface FieldExamineDetailView : BaseView {
    fun appointmentDetailSuccess(data: FieldOrderRecordData)

    fun updateAppointmentSuccess()

}
