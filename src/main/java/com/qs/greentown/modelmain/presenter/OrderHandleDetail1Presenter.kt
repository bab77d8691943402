/*
 * Fetches one order's details by odId from the orderDetail endpoint under the stored mortarUrl.
 * The parsed OrderHandleDetail1Data goes to the view's loadSuccess, which throws
 * NullPointerException if no view is attached.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.OrderHandleDetail1View
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.OrderHandleDetail1Data
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class OrderHandleDetail1Presenter constructor(private val mContext: Context) :
    BasePresenter<OrderHandleDetail1View>() {

    fun loadData(odId: Int) {
        // The current epoch milliseconds is sent as an extra argument, so repeated loads of one
        // odId still differ in their request arguments.
        addSubscribe(
            mApi.getOrderDetail(
                mContext.getSharedPref().mortarUrl + "api/orderHandle/orderDetail", odId,
                System.currentTimeMillis()
            ).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<OrderHandleDetail1Data>(mView) {
                    override fun onNext(data: OrderHandleDetail1Data) {
                        mView?.loadSuccess(data) ?: throw NullPointerException()
                    }
                })
        )
    }

}
