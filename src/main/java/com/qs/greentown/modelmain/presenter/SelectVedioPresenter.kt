/*
 * Loads the list data for a video picker and turns a camera code into a stream address, handing
 * each result to a SelectVedioView. Both requests go to paths under the base URL stored in shared
 * preferences and are added with addSubscribe. Only the list request shows a loading indicator.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import android.util.Log

import com.qs.greentown.modelmain.view.SelectVedioView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.SecurityData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class SelectVedioPresenter(private val mContext: Context) : BasePresenter<SelectVedioView>() {
    /**
     * 获取下拉列表
     */
    fun getSecurityData() {
        // Paired with the doAfterTerminate below, which dismisses the indicator only after the
        // subscriber has received completion or error, so the view's success and error handlers
        // run while it is still shown.
        showLoading(mContext)
        // The fixed arguments 5 and 8 are sent on every call, and the caller cannot change them.
        addSubscribe(
                mApi.getSecuityData(
                        getSharedPref(mContext).mortarUrl + "/api/safe/monitorDataList",
                        5, 8
                )
                        .sanitizeJson()
                        .doAfterTerminate { dismissLoading() }
                        .subscribeWith(object : CommonSubscriber<SecurityData>(mView) {
                            override fun onNext(t: SecurityData) {
                                mView!!.getSecuityDataSuccess(t)
                            }

                            override fun onError(t: Throwable) {
                                super.onError(t)
                                Log.e("报错信息===",t.message)
                            }
                        })
        )
    }


    /**
     * 获取摄像头视频流地址
     */
    fun getRtspUrl(cameraIndexCode: String) {
        addSubscribe(
                mApi.getRtspUrl(
                        getSharedPref(mContext).mortarUrl + "/api/safe/getCameraUrl",
                        cameraIndexCode
                )
                        .sanitizeJson()
                        .subscribeWith(object : CommonSubscriber<String>(mView) {
                            override fun onNext(t: String) {
                                mView!!.getgetRtspUrlSuccess(t)
                            }
                        })
        )
    }
}
