/*
 * Fetches charge data for an order and sends a bill built from chosen charge items, using
 * endpoints under the mortarUrl stored in shared preferences. The send path shows a loading
 * indicator, posts a JSON body and hides the indicator when the request ends.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.google.gson.Gson
import com.qs.greentown.modelmain.view.OrderAddBillView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.OrderAddBillData
import com.syrira.greentown.mvpbase.model.bean.SendBillBean
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber
import okhttp3.MediaType
import okhttp3.RequestBody

class OrderAddBillPresenter (private val mContext: Context) : BasePresenter<OrderAddBillView>() {

    fun addBillChargeEmployee(opId: Long?, odId: Long?) {
        // The path is appended to the stored base with no separator, so that base must end with a
        // slash.
        addSubscribe(
            mApi.addBillChargeEmployee("${mContext.getSharedPref().mortarUrl}api/orderHandle/addBillChargeEmployee", opId, odId)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ArrayList<OrderAddBillData>>(mView) {
                    override fun onNext(data: ArrayList<OrderAddBillData>) {
                        mView!!.addBillChargeEmployeeSuccess(data)
                    }
                })
        )
    }

    fun sendBillCustomerEmployee(chargeItem: List<SendBillBean>, totalPrice: Double, opId: Long?, odId: Long?) {
        showLoading(mContext)
        val params = HashMap<String, Any>()
        params["chargeItem"] = chargeItem
        params["totalPrice"] = totalPrice
        // A HashMap<String, Any> holds no nulls, so each id is put in only when present, and its
        // key is left out of the JSON otherwise.
        opId?.let {
            params["opId"] = it
        }
        odId?.let {
            params["odId"] = it
        }
        val json = Gson().toJson(params)
        val mediaType = MediaType.parse("application/json;charset=UTF-8")
        val requestBody = RequestBody.create(mediaType, json)
        // doOnTerminate runs on completion and on error, so the indicator opened by showLoading is
        // closed either way.
        addSubscribe(
            mApi.sendBillCustomerEmployee("${mContext.getSharedPref().mortarUrl}api/orderHandle/sendBillCustomerEmployee", requestBody)
                .sanitizeJson()
                .doOnTerminate { dismissLoading() }
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    // The response value is ignored, and success is reported only from onComplete.
                    override fun onNext(data: Any) {

                    }

                    override fun onComplete() {
                        mView!!.sendBillCustomerEmployeeSuccess()
                    }
                })
        )
    }
}
