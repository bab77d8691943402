/*
 * Loads the staff of a department for an order and submits an order distribution to chosen staff.
 * loadData only fetches the list and passes it on. addDistributeOrder shows a loading indicator,
 * posts a JSON body and hides the indicator when the request completes or fails. Both URLs are the
 * stored mortarUrl followed by a fixed path.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.google.gson.Gson
import com.qs.greentown.modelmain.view.OrderAssignView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.DepartmentPersonCheckedData
import com.syrira.greentown.mvpbase.model.bean.DepartmentPersonData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber
import okhttp3.MediaType
import okhttp3.RequestBody

class OrderAssignPresenter (private val mContext: Context) : BasePresenter<OrderAssignView>() {

    fun loadData(odId: Int, odDepartmentId: Int) {
        // The current time in milliseconds is sent with each request, so repeated calls carry
        // different values.
        addSubscribe(
            mApi.getDepartmentPerson("${mContext.getSharedPref().mortarUrl}api/orderHandle/departmentPerson", odId, odDepartmentId, System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<List<DepartmentPersonData>>(mView) {
                    override fun onNext(data: List<DepartmentPersonData>) {
                        mView!!.loadSuccess(data)
                    }
                })
        )
    }

    fun addDistributeOrder(odDistributionMode: Int, odId: Int, departmentStaffs: List<DepartmentPersonCheckedData>) {
        showLoading(mContext)
        val params = HashMap<String, Any>()
        params["odDistributionMode"] = odDistributionMode
        params["odId"] = odId
        // departmentStaffs is serialized on its own first, so the outer JSON holds it as a string.
        // A list with one entry becomes "departmentStaffs":"[{...}]" rather than a nested array,
        // unlike chargeItem in the bill request.
        params["departmentStaffs"] = Gson().toJson(departmentStaffs)
        val json = Gson().toJson(params)
        val mediaType = MediaType.parse("application/json;charset=UTF-8")
        val requestBody = RequestBody.create(mediaType, json)
        // doOnTerminate runs on both completion and error, closing the indicator opened by
        // showLoading.
        addSubscribe(
            mApi.addDistributeOrder("${mContext.getSharedPref().mortarUrl}api/orderHandle/distributeOrder", requestBody)
                .sanitizeJson()
                .doOnTerminate { dismissLoading() }
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    // The view is told of success once, in onComplete, also when the response
                    // carries no value.
                    override fun onNext(data: Any) {
                    }

                    override fun onComplete() {
                        mView!!.addDistributeOrderSuccess()
                    }
                })
        )
    }
}
