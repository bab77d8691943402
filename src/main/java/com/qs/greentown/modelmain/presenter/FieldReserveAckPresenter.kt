/*
 * Builds JSON bodies for confirming a field booking and for creating a paid or zero-cost
 * appointment, and listens on RxBus for face-photo events. Each request fills a HashMap whose keys
 * become the JSON field names, serializes it with Gson, wraps it in a UTF-8 JSON RequestBody and
 * posts it to a path on the shared-preference mortarUrl. The event subscription starts in init, so
 * it exists from construction, before any request method is called.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.google.gson.Gson
import com.qs.greentown.modelmain.view.FieldReserveAckView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.FieldReserveAckData
import com.syrira.greentown.mvpbase.model.bean.FieldSelectItem
import com.syrira.greentown.mvpbase.model.bean.FieldWxPayData
import com.syrira.greentown.mvpbase.model.helper.MsgEvent
import com.syrira.greentown.mvpbase.model.helper.RxBus
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class FieldReserveAckPresenter(private val mContext: Context) : BasePresenter<FieldReserveAckView>() {

    init {
        registerEvent()
    }

    fun fieldDetailConfirm(
        fieldId: Int,
        appointmentRecordList: ArrayList<FieldSelectItem>
    ) {
        val builder = HashMap<String, Any>()
        builder["fieldId"] = fieldId
        builder["appointmentRecordList"] = appointmentRecordList
        // Gson writes the map as one JSON object and each FieldSelectItem in the list as a nested
        // object. HashMap iteration decides the key order in the output, not the order of the
        // assignments above.
        val strEntity = Gson().toJson(builder)
        val body =
            RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity)

        addSubscribe(
            mApi.fieldDetailConfirm(mContext.getSharedPref().mortarUrl + "api/field/fieldDetailConfirm", body)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<FieldReserveAckData>(mView) {
                    override fun onNext(data: FieldReserveAckData) {
                        mView!!.loadSuccess(data)
                    }
                })
        )
    }

    fun pay(
        appMrId: Int,
        appRemark: String,
        appFieldFaceId: Int,
        type: String,
        appointmentRecordList: ArrayList<FieldSelectItem>
    ) {
        val builder = HashMap<String, Any>()
        builder["appMrId"] = appMrId
        builder["appRemark"] = appRemark
        builder["appFieldFaceId"] = appFieldFaceId
        // type is the only field that pay sends and pay0 does not; it is passed through as given.
        builder["type"] = type
        builder["appointmentRecordList"] = appointmentRecordList
        val strEntity = Gson().toJson(builder)
        val body =
            RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity)

        addSubscribe(
            mApi.addAppointmentOfZH(mContext.getSharedPref().mortarUrl + "api/appointment/addAppointmentOfZH", body)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<FieldWxPayData>(mView) {
                    // The response is decoded as FieldWxPayData and handed whole to paySuccess.
                    override fun onNext(data: FieldWxPayData) {
                        mView!!.paySuccess(data)
                    }
                })
        )
    }

    /**
     *   0元 支付
     */
    fun pay0(
        appMrId: Int,
        appRemark: String,
        appFieldFaceId: Int,
        appointmentRecordList: ArrayList<FieldSelectItem>
    ) {
        // This is the same body as pay without type. It goes to the no-payment endpoint, and the
        // presenter reads no data from that response.
        val builder = HashMap<String, Any>()
        builder["appMrId"] = appMrId
        builder["appRemark"] = appRemark
        builder["appFieldFaceId"] = appFieldFaceId
        builder["appointmentRecordList"] = appointmentRecordList
        val strEntity = Gson().toJson(builder)
        val body =
            RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity)

        addSubscribe(
            mApi.addNoPaymentAppointmentOfZH(
                mContext.getSharedPref().mortarUrl + "api/appointment/addNoPaymentAppointmentOfZH",
                body
            )
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {

                    override fun onNext(data: Any) {
                    }

                    // Only completion triggers pay0Success; anything emitted to onNext is dropped.
                    override fun onComplete() {
                        mView!!.pay0Success()
                    }
                })
        )
    }

    private fun registerEvent() {
        // Receives every MsgEvent posted on the bus while the subscription lasts. subscribeOn IO
        // with observeOn main thread means the view is updated on the main thread.
        addSubscribe(RxBus.toObservable(MsgEvent::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Only type 1009 is acted on, forwarding its msg to setFaceInfo; every other event
                // type passes through without effect.
                when (it.type) {
                    1009 -> { //  人脸照片
                        mView!!.setFaceInfo(it.msg)
                    }
                }
            })
    }
}
