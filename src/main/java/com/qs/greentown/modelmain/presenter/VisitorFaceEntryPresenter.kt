/*
 * Requests the current user's face record from the visitor server and passes it to the view. The
 * request carries the fixed channel id from ApiConfig and the user id stored in shared
 * preferences; no loading dialog is shown or dismissed here.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.qs.greentown.modelmain.view.VisitorFaceEntryView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.MyFaceDetail
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class VisitorFaceEntryPresenter constructor(private val mContext: Context) : BasePresenter<VisitorFaceEntryView>() {
    fun getMyFaceDetail() {
        val disposable = mApi.myFaceDetail(mContext.getSharedPref().mortarUrl + "/api/faceapi/myFaceDetail", ApiConfig.CHANNEL_ID,
                mContext.getSharedPref().userId)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<MyFaceDetail>(mView) {
                    override fun onNext(data: MyFaceDetail) {
                        // mView!! throws if the view was cleared before the response arrived.
                        mView!!.getMyFaceDetailSuccess(data)
                    }
                })
        addSubscribe(disposable)
    }
}
