/*
 * Drives a verification-code screen with four independent requests, covering the home summary,
 * code lookup, history and confirmation. None of them keeps state between calls. Each passes its
 * response through sanitizeJson into a CommonSubscriber tied to mView, which forwards it to the
 * matching view callback, and each hands its disposable to addSubscribe.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.qs.greentown.modelmain.view.CancelAfterVerificationView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.CancelAfterVerificationData
import com.syrira.greentown.mvpbase.model.bean.CancelAfterVerificationHistoryData
import com.syrira.greentown.mvpbase.model.bean.CancelAfterVerificationResultData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class CancelAfterVerificationPresenter(private val mContext: Context) : BasePresenter<CancelAfterVerificationView>() {

    /**
     * 核销首页
     */
    fun loadData() {
        val disposable = mApi.cancelAfterVerificationHomePage().sanitizeJson()
                .subscribeWith(object : CommonSubscriber<CancelAfterVerificationData>(mView) {
                    override fun onNext(data: CancelAfterVerificationData) {
                        mView!!.loadSuccess(data)
                    }
                })
        addSubscribe(disposable)
    }

    /**
     * 查询核销码
     */
    fun searchVerificationCode(verificationCode: String) {
        val disposable = mApi.searchVerificationCode(verificationCode).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<CancelAfterVerificationResultData>(mView) {
                    override fun onNext(data: CancelAfterVerificationResultData) {
                        // Looking up a code does not confirm it; confirmation is the separate
                        // confirmCheck request.
                        mView!!.querySuccess(data)
                    }
                })
        addSubscribe(disposable)
    }

    /**
     * 获取核销历史记录
     */
    fun getCancelAfterVerificationHistoryList() {
        val disposable = mApi.getCancelAfterVerificationHistoryList().sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Array<CancelAfterVerificationHistoryData>>(mView) {
                    override fun onNext(data: Array<CancelAfterVerificationHistoryData>) {
                        mView!!.getHistorySuccess(data)
                    }
                })
        addSubscribe(disposable)
    }

    /**
     * 核销确认
     */
    fun confirmCheck(verificationCode: String) {
        val disposable = mApi.confirmCheck(verificationCode).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    // The payload is ignored and success is signalled from onComplete instead.
                    // RxJava does not call onComplete after onError, so a failed confirmation
                    // never reaches checkSuccess.
                    override fun onNext(data: Any) {
                    }

                    override fun onComplete() {
                        mView!!.checkSuccess()
                    }
                })
        addSubscribe(disposable)
    }
}
