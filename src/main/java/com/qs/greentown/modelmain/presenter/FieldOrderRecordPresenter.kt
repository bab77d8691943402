/*
 * Loads one field appointment's detail and ends an appointment. Each is a single request to a path
 * on the shared-preference mortarUrl, with results passed to FieldOrderRecordView through its
 * success methods.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.qs.greentown.modelmain.view.FieldOrderRecordView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.FieldOrderRecordData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class FieldOrderRecordPresenter(private val mContext: Context) :
    BasePresenter<FieldOrderRecordView>() {

    fun appointmentDetail(appId: Long) {
        addSubscribe(
            mApi.appointmentDetail(mContext.getSharedPref().mortarUrl + "api/field/appointmentDetail", appId)
                .sanitizeJson().subscribeWith(object : CommonSubscriber<FieldOrderRecordData>(mView) {
                    // The decoded detail goes to the view as it is, with no filtering or reshaping
                    // here.
                    override fun onNext(data: FieldOrderRecordData) {
                        mView!!.appointmentDetailSuccess(data)
                    }
                })
        )
    }

    /**
     * type is sent to the server and also echoed back in endAppointmentSuccess, so the view can
     * tell which kind of ending completed.
     */
    fun endAppointment(appId: Long, type: Int) {
        addSubscribe(
            mApi.endAppointment(
                mContext.getSharedPref().mortarUrl + "api/field/endAppointment",
                appId,
                type
            )
                .sanitizeJson().subscribeWith(object : CommonSubscriber<Any>(mView) {
                    // Success is signalled on completion; any body that reaches onNext is
                    // discarded.
                    override fun onComplete() {
                        mView!!.endAppointmentSuccess(type)
                    }

                    override fun onNext(data: Any) {
                    }
                })
        )
    }
}
