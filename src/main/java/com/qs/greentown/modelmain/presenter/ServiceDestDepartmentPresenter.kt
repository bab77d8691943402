/*
 * Fetches department names for a work order and submits a new department order for a
 * ServiceDestDepartmentView. Each call shows a loading indicator, dismisses it through
 * doOnTerminate and then reports to the view. The names arrive as DepartmentNameData in onNext,
 * while the submission reports success only at completion and ignores any emitted value.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.google.gson.Gson
import com.qs.greentown.modelmain.view.ServiceDestDepartmentView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.DepartmentNameData
import com.syrira.greentown.mvpbase.model.bean.OrderDepartmentData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 名称：ServiceDestDepartmentPresenter
 * 描述：发起工单
 */
class ServiceDestDepartmentPresenter(private val mContext: Context) : BasePresenter<ServiceDestDepartmentView>() {


    /**
     * 获取部门集合
     */
    fun getApiDepartmentNameList(osId: Int) {
        showLoading(mContext)
        // The relative path is joined to mortarUrl by plain concatenation with no separator. The
        // current time in milliseconds goes as the last argument, so each request carries a
        // different value.
        addSubscribe(
                mApi.getApiDepartmentNameList(
                        getSharedPref(mContext).mortarUrl + "api/orderServiceApi/getApiDepartmentNameList",
                        osId, System.currentTimeMillis()
                )
                        .sanitizeJson()
                        .doOnTerminate { dismissLoading() }
                        .subscribeWith(object : CommonSubscriber<DepartmentNameData>(mView){
                            override fun onNext(t: DepartmentNameData) {
                                mView!!.getNamesSuccess(t)
                            }
                        })
        )
    }

    /**
     * 发起工单
     */
    fun addOrderDepartment(orderDepartmentData: OrderDepartmentData) {
        showLoading(mContext)
        // The order is serialized by Gson into JSON text and wrapped in a RequestBody with a UTF-8
        // JSON media type, which is sent as the request body.
        val gson = Gson()
        val data = gson.toJson(orderDepartmentData)
        val jsonArray = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),data)

        // doOnTerminate runs before the terminal signal reaches the subscriber, so the indicator
        // is dismissed before addOrderDepartmentSuccess is called.
        addSubscribe(
                mApi.addOrderDepartment(
                        getSharedPref(mContext).mortarUrl + "api/orderServiceApi/addOrderDepartment",
                        jsonArray, System.currentTimeMillis()
                )
                        .sanitizeJson()
                        .doOnTerminate { dismissLoading() }
                        .subscribeWith(object : CommonSubscriber<Any>(mView){
                            override fun onNext(t: Any) {
                            }

                            // Success is reported from onComplete, so the view is told even
                            // when the response emits no value.
                            override fun onComplete() {
                                super.onComplete()
                                mView!!.addOrderDepartmentSuccess()
                            }
                        })
        )
    }
}
