/*
 * Loads the paged order-service list for PropertyServiceCenterView. loadData asks for page 1 and
 * delivers to loadSuccess, while loadMoreData asks for a caller-chosen page and delivers to
 * loadMoreSuccess, so the view can tell a fresh list from an appended one. Both build the URL from
 * the mortarUrl in shared preferences, use a page size of 10 and send a fresh timestamp on every
 * call.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.PropertyServiceCenterView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.OrderServiceData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class PropertyServiceCenterPresenter(private val mContext: Context) : BasePresenter<PropertyServiceCenterView>() {

    fun loadData() {
        mApi.getOrderServiceList("${mContext.getSharedPref().mortarUrl}api/propertyApi/orderServiceList",
                1, 10, System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<OrderServiceData>(mView) {
                    override fun onNext(data: OrderServiceData) {
                        mView!!.loadSuccess(data)
                    }
                }).apply { addSubscribe(this) }
    }

    /**
     * pageIndex is sent as given, so the caller must track which page comes next.
     */
    fun loadMoreData(pageIndex: Int) {
        mApi.getOrderServiceList("${mContext.getSharedPref().mortarUrl}api/propertyApi/orderServiceList",
                pageIndex, 10, System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<OrderServiceData>(mView) {
                    override fun onNext(data: OrderServiceData) {
                        mView!!.loadMoreSuccess(data)
                    }
                }).apply { addSubscribe(this) }

    }

}
