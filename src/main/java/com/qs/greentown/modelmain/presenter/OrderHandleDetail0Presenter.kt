/*
 * Loads and confirms handling details for an order through three endpoints under the base URL
 * stored in shared preferences as mortarUrl. The two read calls take opId or odId, and both parse
 * into OrderHandleDetail0Data for the same view callback, loadSuccess. confirmOrder posts a JSON
 * body and passes the returned Int to confirmOrderSuccess. Each request is registered through
 * addSubscribe, and each success handler throws NullPointerException when no view is attached.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.google.gson.Gson
import com.qs.greentown.modelmain.view.OrderHandleDetail0View
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.OrderHandleDetail0Data
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

import okhttp3.MediaType
import okhttp3.RequestBody

class OrderHandleDetail0Presenter constructor(private val mContext: Context) :
    BasePresenter<OrderHandleDetail0View>() {

    /**
     * The URL is mortarUrl joined directly to a relative path, so mortarUrl must end with a slash.
     * The current epoch milliseconds goes along as an extra argument, so repeating a load with the
     * same opId still sends different arguments.
     */
    fun loadData(opId: Int) {
        addSubscribe(
            mApi.getOrderPersonDetail(
                mContext.getSharedPref().mortarUrl + "api/orderHandle/orderPersonDetail", opId,
                System.currentTimeMillis()
            ).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<OrderHandleDetail0Data>(mView) {
                    override fun onNext(data: OrderHandleDetail0Data) {
                        mView?.loadSuccess(data) ?: throw NullPointerException()
                    }
                })
        )
    }

    /**
     * This shares loadSuccess with loadData, so the view gets the same data type whichever
     * endpoint answered. Unlike loadData, no timestamp is sent.
     */
    fun orderDepartmentDetail(odId: Int) {
        addSubscribe(
            mApi.orderDepartmentDetail(
                mContext.getSharedPref().mortarUrl + "api/orderHandle/orderDepartmentDetail",
                odId
            ).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<OrderHandleDetail0Data>(mView) {
                    override fun onNext(data: OrderHandleDetail0Data) {
                        mView?.loadSuccess(data) ?: throw NullPointerException()
                    }
                })
        )
    }

    fun confirmOrder(odId: Int, userId: Int) {
        val hashMap: HashMap<String, Any> = HashMap()
        hashMap["odId"] = odId
        hashMap["userId"] = userId

        // Gson turns the map into a JSON object; for example, odId 5 and userId 9 give the fields
        // odId:5 and userId:9.
        val jsStr = Gson().toJson(hashMap)

        val requestBody: RequestBody =
            RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsStr)

        addSubscribe(
            mApi.confirmOrder(
                mContext.getSharedPref().mortarUrl + "api/orderHandle/confirmOrder", requestBody
            ).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Int>(mView) {
                    override fun onNext(data: Int) {
                        mView?.confirmOrderSuccess(data) ?: throw NullPointerException()
                    }
                })
        )

    }
}
