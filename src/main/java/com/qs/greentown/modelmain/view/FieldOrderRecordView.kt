/*
 * Extends BaseView with an appointment-detail callback and an end callback that hands back an Int
 * type value.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.FieldOrderRecordData

interface FieldOrderRecordView : BaseView {
    fun appointmentDetailSuccess(data: FieldOrderRecordData)

    fun endAppointmentSuccess(type: Int)

}
