/*
 * Loads a field's detail for an id and date and submits an appointment, reporting results to the
 * attached FieldReserveView. Each request builds its URL from the mortarUrl in shared preferences,
 * passes through sanitizeJson and is handed to addSubscribe.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.google.gson.Gson
import com.qs.greentown.modelmain.view.FieldReserveView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.FieldAckData
import com.syrira.greentown.mvpbase.model.bean.FieldSelectItem
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

import okhttp3.MediaType
import okhttp3.RequestBody

class FieldReservePresenter(context: Context) : BasePresenter<FieldReserveView>() {
    private val mContext = context

    fun loadData(id : Int, date:String) {
        // mortarUrl is read on every call, so a changed base URL applies to the next request; the
        // current time in milliseconds goes along as the last argument.
        addSubscribe(mApi.fieldDetailWithTime(getSharedPref(mContext).mortarUrl + "api/field/fieldDetailWithTimeApp",id,date,System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<FieldAckData>(mView) {
                    override fun onNext(data: FieldAckData) {
                        // Throws when no view is attached as the data arrives.
                        mView?.loadSuccess(data) ?: throw NullPointerException()
                    }
                }))
    }

    fun addAppointment(appMrId : Int, appRemark : String, appointmentServiceTagName : String, appointmentRecordList:ArrayList<FieldSelectItem>) {
        val map = HashMap<String, Any>()
        map["appMrId"] = appMrId
        map["appRemark"] = appRemark
        map["appointmentServiceTagName"] = appointmentServiceTagName
        map["appointmentRecordList"] = appointmentRecordList
        // Gson writes the map as one JSON object, with appointmentRecordList as a nested array of
        // FieldSelectItem objects.
        val strEntity = Gson().toJson(map)
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity)

        addSubscribe(mApi.addAppointment(
                getSharedPref(mContext).mortarUrl + "api/appointment/addAppointmentOfPT", body)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(data: Any) { }

                    // The view is told of success on completion, not in onNext, so a stream that
                    // errors never reaches addSuccess.
                    override fun onComplete() {
                        mView?.addSuccess() ?: throw NullPointerException()
                    }
                }))
    }
}
