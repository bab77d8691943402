/*
 * Looks up the face entries registered for the signed-in user's phone number in a single request
 * and passes the result to loadFaceSuccess. No loading dialog is shown.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.VisitorFaceMsgView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.VisitorFaceData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

/**
 * 访客人脸信息：按登录手机号查询已录入的人脸
 */
class VisitorFaceMsgPresenter(private val mContext: Context) : BasePresenter<VisitorFaceMsgView>() {

    fun loadFaceData() {
        // The phone number is read from shared preferences at call time, so it follows whoever is
        // logged in when the call is made.
        val subscription = mApi.getVisitorFace(mContext.getSharedPref().mortarUrl + "api/visitorRegister/getVisitorFace",
                mContext.getSharedPref().phone, System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<VisitorFaceData>(mView) {
                    // onError is not overridden, so failures go only to CommonSubscriber's own
                    // handling.
                    override fun onNext(data: VisitorFaceData) {
                        mView!!.loadFaceSuccess(data)
                    }
                })
        addSubscribe(subscription)
    }
}
