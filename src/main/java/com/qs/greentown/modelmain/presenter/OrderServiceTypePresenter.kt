/*
 * Fetches the list of service-order types from the mortarUrl endpoint and hands the whole list to
 * the view in a single call.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.qs.greentown.modelmain.view.OrderServiceTypeView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.OrderServiceTypeData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class OrderServiceTypePresenter (private val mContext: Context): BasePresenter<OrderServiceTypeView>(){

    fun loadData(){
        // System.currentTimeMillis() goes with each request. The list reaches loadSuccess
        // unchanged, even when empty, and errors fall to CommonSubscriber's default handling.
        val subscriber = mApi.getOrderTypeList(mContext.getSharedPref().mortarUrl+"api/propertyApi/orderTypeList", System.currentTimeMillis())
                            .sanitizeJson()
                            .subscribeWith(object :CommonSubscriber<List<OrderServiceTypeData>>(mView){
                                override fun onNext(data: List<OrderServiceTypeData>) {
                                    mView!!.loadSuccess(data)
                                }
                            })
        addSubscribe(subscriber)
    }
}
