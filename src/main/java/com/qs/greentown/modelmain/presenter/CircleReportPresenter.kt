/*
 * Sends a report about one item as a JSON request body and tells the view once the request
 * completes.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.google.gson.Gson
import com.qs.greentown.modelmain.view.CircleReportView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 举报
 */
class CircleReportPresenter constructor(private val mContext:Context) : BasePresenter<CircleReportView>() {

    fun circleToReport(infoId:Long,reportType:String,reportContext:String) {
        // Gson turns this map into one JSON object with the keys infoId, reportType and
        // reportContext, and infoId goes out as a number; key order can vary because HashMap keeps
        // none.
        val map = HashMap<String, Any>()
        with(map) {
            put("infoId", infoId)
            put("reportType", reportType)
            put("reportContext", reportContext)
        }
        val reqBody =
                RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(map))
        mApi.circleToReport(reqBody).sanitizeJson().subscribeWith(object :CommonSubscriber<Any>(mView){
            // Success is signalled from onComplete rather than onNext, so whatever payload the
            // response carries is ignored.
            override fun onComplete() {
                mView!!.circleToReportSuccess()
            }
            override fun onNext(data: Any) {}
        }).addSubscribe()
    }

}
