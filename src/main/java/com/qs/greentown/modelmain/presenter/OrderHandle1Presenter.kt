/*
 * Loads pages from the leaderList path under the stored mortarUrl for an OrderHandle1View.
 * loadData asks for page 1 and reports through loadSuccess, and loadMoreData asks for the caller's
 * page and reports through loadMoreSuccess.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.qs.greentown.modelmain.view.OrderHandle1View
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.OrderHandle1Data
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class OrderHandle1Presenter (private val mContext: Context) : BasePresenter<OrderHandle1View>() {

    /**
     * status is typed Any and handed to getLeaderList unchanged, so how it is written into the
     * request depends on that method's declaration.
     */
    fun loadData(status: Any) {
        // As elsewhere, the current time in milliseconds goes with each request, so repeated calls
        // for the same page send different values.
        addSubscribe(
            mApi.getLeaderList("${mContext.getSharedPref().mortarUrl}api/orderHandle/leaderList", status, 1, System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<OrderHandle1Data>(mView) {
                    override fun onNext(data: OrderHandle1Data) {
                        mView!!.loadSuccess(data)
                    }
                })
        )
    }

    fun loadMoreData(status: Any, pageIndex: Int) {
        addSubscribe(
            mApi.getLeaderList("${mContext.getSharedPref().mortarUrl}api/orderHandle/leaderList", status, pageIndex, System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<OrderHandle1Data>(mView) {
                    override fun onNext(data: OrderHandle1Data) {
                        mView!!.loadMoreSuccess(data)
                    }
                })
        )
    }
}
