/*
 * Loads orders of a given status page by page for an OrderHandle0View, from the orderPersonList
 * path under the stored mortarUrl. loadData always asks for page 1 and reports through
 * loadSuccess. loadMoreData takes the page index from the caller and reports through
 * loadMoreSuccess.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.qs.greentown.modelmain.view.OrderHandle0View
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.OrderHandle0Data
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class OrderHandle0Presenter (private val mContext: Context) : BasePresenter<OrderHandle0View>() {

    fun loadData(status: Int) {
        // No page size is sent, only the status, the page index and the current time in
        // milliseconds, which differs between calls.
        addSubscribe(
            mApi.getOrderPersonList("${mContext.getSharedPref().mortarUrl}api/orderHandle/orderPersonList", status, 1, System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<OrderHandle0Data>(mView) {
                    override fun onNext(data: OrderHandle0Data) {
                        mView!!.loadSuccess(data)
                    }
                })
        )
    }

    fun loadMoreData(status: Int, pageIndex: Int) {
        // Page 1 comes from loadData, so loadMoreData is meant for indexes from 2 upward.
        addSubscribe(
            mApi.getOrderPersonList("${mContext.getSharedPref().mortarUrl}api/orderHandle/orderPersonList", status, pageIndex, System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<OrderHandle0Data>(mView) {
                    override fun onNext(data: OrderHandle0Data) {
                        mView!!.loadMoreSuccess(data)
                    }
                })
        )
    }
}
