/*
 * Fetches a property service bill's detail and confirms its payment, both against the mortarUrl
 * base stored in shared preferences. getBillDetail forwards the parsed data to the view.
 * sureForBillPayment reports success only when its stream completes.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.PropertyServiceBillDetailView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.PropertyServiceBillDetailData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class PropertyServiceBillDetailPresenter(private val mContext: Context) :
        BasePresenter<PropertyServiceBillDetailView>() {

    fun getBillDetail(id: Long) {
        // mortarUrl must end with a slash, since the API path is appended to it directly.
        val subscriber = mApi.getBillDetail(getSharedPref(mContext).mortarUrl + "api/propertyApi/getBillDetail", id)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<PropertyServiceBillDetailData>(mView) {
                    override fun onNext(data: PropertyServiceBillDetailData) {
                        mView!!.getBillDetailSuccess(data)
                    }
                })
        addSubscribe(subscriber)
    }

    fun sureForBillPayment(id: Long) {
        val subscriber = mApi.sureForBillPayment(getSharedPref(mContext).mortarUrl + "api/propertyApi/sureForBillPayment", id)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(data: Any) {
                        // 成功回调在onComplete中处理
                    }

                    // onComplete fires only after successful termination, never after an error, so
                    // the view hears of success even if the response emits no item.
                    override fun onComplete() {
                        mView!!.sureForBillPaymentSuccess()
                    }
                })
        addSubscribe(subscriber)
    }
}
