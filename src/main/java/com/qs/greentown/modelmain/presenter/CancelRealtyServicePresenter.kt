/*
 * Cancels an order service through one of two endpoints, one under the workbench path and one
 * under the property path, both sent the same JSON body. Each method builds a map of status, id,
 * handlers and feedback, serializes it with Gson and prefixes its path with the mortarUrl stored
 * in shared preferences. The view hears cancelSuccess only when the request completes.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.google.gson.Gson
import com.qs.greentown.modelmain.view.CancelRealtyServiceView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber
import okhttp3.MediaType
import okhttp3.RequestBody

class CancelRealtyServicePresenter(private val mContext: Context) : BasePresenter<CancelRealtyServiceView>() {

    /**
     * 从工作台取消服务
     */
    fun cancelOrderServiceFromWorkbench(osStatus: Int, osId: Int, osDealPersons: String, osFeedback: String) {
        // Ints stay numbers and strings stay strings in the JSON; for example, osStatus 2 and osId
        // 15 give "osStatus":2 and "osId":15. A HashMap gives no fixed key order.
        val map = HashMap<String, Any>().apply {
            put("osStatus", osStatus)
            put("osId", osId)
            put("osDealPersons", osDealPersons)
            put("osFeedback", osFeedback)
        }
        val json = Gson().toJson(map)
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json)
        // The stored mortarUrl is joined to the path with no separator, so it must end in a slash
        // for the path to resolve.
        val disposable = mApi.cancelOrderServiceFromWorkbench(mContext.getSharedPref().mortarUrl + "api/orderServiceApi/cancelOrderService", body).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(data: Any) {
                    }

                    // cancelSuccess waits for onComplete, which RxJava does not call after
                    // onError.
                    override fun onComplete() {
                        mView!!.cancelSuccess()
                    }
                })
        addSubscribe(disposable)
    }

    /**
     * 从房产取消服务
     */
    fun cancelOrderServiceFromRealty(osStatus: Int, osId: Int, osDealPersons: String, osFeedback: String) {
        val map = HashMap<String, Any>().apply {
            put("osStatus", osStatus)
            put("osId", osId)
            put("osDealPersons", osDealPersons)
            put("osFeedback", osFeedback)
        }
        val json = Gson().toJson(map)
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json)
        val disposable = mApi.cancelOrderServiceFromRealty(mContext.getSharedPref().mortarUrl + "api/propertyApi/cancelOrderService", body).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(data: Any) {
                    }

                    override fun onComplete() {
                        mView!!.cancelSuccess()
                    }
                })
        addSubscribe(disposable)
    }
}
