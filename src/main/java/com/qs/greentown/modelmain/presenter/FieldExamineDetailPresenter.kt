/*
 * Fetches the details of one appointment and submits a state change for it. Each call goes to a
 * path under the stored mortarUrl, and the results are passed to the attached
 * FieldExamineDetailView. Both callbacks use mView!!, so a view that is detached when a response
 * arrives throws.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.google.gson.Gson
import com.qs.greentown.modelmain.view.FieldExamineDetailView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.FieldOrderRecordData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

import okhttp3.MediaType
import okhttp3.RequestBody

class FieldExamineDetailPresenter(private val mContext: Context) : BasePresenter<FieldExamineDetailView>() {

    /**
     * 预约详情
     */
    fun appointmentDetail(appId: Long) {
        addSubscribe(
            mApi.appointmentDetail("${getSharedPref(mContext).mortarUrl}api/field/appointmentDetail", appId).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<FieldOrderRecordData>(mView) {
                    override fun onNext(data: FieldOrderRecordData) {
                        mView!!.appointmentDetailSuccess(data)
                    }
                }))
    }

    /**
     * 更新预约
     */
    fun updateAppointment(appId: Long, appMrId: Long, appState: Int, appReason: String) {
        // The four fields go out as one JSON object, and Gson writes the Long and Int values as
        // numbers. For example, appId 12, appMrId 3, appState 2 and appReason "x" become
        // {"appId":12,...}, with key order set by HashMap iteration.
        val map = HashMap<String, Any>()
        map["appId"] = appId
        map["appMrId"] = appMrId
        map["appState"] = appState
        map["appReason"] = appReason
        val json = Gson().toJson(map)
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json)
        addSubscribe(
            mApi.updateAppointment("${getSharedPref(mContext).mortarUrl}api/field/updateAppointment", body).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    // Success is reported only when the stream completes, and the emitted item is
                    // ignored. An error ends the stream without this callback.
                    override fun onComplete() {
                        mView!!.updateAppointmentSuccess()
                    }
                    override fun onNext(data: Any) {
                    }
                }))
    }

}
