/*
 * Fetches the monthly energy bill from an endpoint built on the stored base URL and hands the
 * parsed result to the view. A loading indicator is shown before the request and dismissed when it
 * ends.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.EveryMothBillView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.EveryMothBillData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class EveryMothBillPresenter(private val mContext: Context) :
    BasePresenter<EveryMothBillView>() {

    fun loadData() {
        showLoading(mContext)
        // The current time in milliseconds goes with each request as a second argument, so every
        // call carries a different value.
        addSubscribe(mApi.getEveryMonthBill(
            mContext.getSharedPref().mortarUrl + "api/energy/order", System.currentTimeMillis()
        ).sanitizeJson().doOnTerminate {
            // doOnTerminate runs after both completion and error, so a failed request also clears
            // the loading indicator.
            dismissLoading()
        }.subscribeWith(object :
            CommonSubscriber<EveryMothBillData>(mView) {
            override fun onNext(data: EveryMothBillData) {
                mView!!.loadSuccess(data)
            }
        }))
    }

}
