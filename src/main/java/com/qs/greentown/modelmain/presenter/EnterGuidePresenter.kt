/*
 * Requests the enter guide content and passes the result to the view's loadSuccess, registering
 * the disposable with addSubscribe.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.EnterGuideView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.EnterGuideData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class EnterGuidePresenter(private val mContext: Context) : BasePresenter<EnterGuideView>() {

    fun loadData() {
        // The call takes no URL, user identifiers or timestamp.
        val disposable = mApi.getEnterGuideList().sanitizeJson()
                .subscribeWith(object : CommonSubscriber<EnterGuideData>(mView) {
                    override fun onNext(data: EnterGuideData) {
                        mView!!.loadSuccess(data)
                    }
                })
        addSubscribe(disposable)
    }
}
