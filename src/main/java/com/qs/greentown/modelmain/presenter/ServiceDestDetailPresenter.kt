/*
 * Loads one work order's detail and edits its service description for a ServiceDestDetailView,
 * with osId naming the order in both requests. Neither call shows a loading indicator. Each builds
 * its URL from mortarUrl in shared preferences and adds the subscription with addSubscribe. It
 * then calls back the view: loadSuccess with the parsed ServiceDestDetailData, or editSuccess once
 * the edit request completes.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.ServiceDestDetailView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.ServiceDestDetailData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

/**
 * 名称：ServiceDestDetailPresenter
 * 描述：工单详情
 */
class ServiceDestDetailPresenter(private val mContext: Context) : BasePresenter<ServiceDestDetailView>() {

    /**
     * 加载详情数据
     */
    fun loadData(osId: Int) {
        // The current time in milliseconds is passed as the final argument, so repeated loads of
        // the same osId still differ in that value.
        addSubscribe(
                mApi.getServiceDestDetail(
                        getSharedPref(mContext).mortarUrl + "api/orderServiceApi/getOrderServiceDetail",
                        osId, System.currentTimeMillis()
                )
                        .sanitizeJson()
                        .subscribeWith(object : CommonSubscriber<ServiceDestDetailData>(mView){
                            override fun onNext(t: ServiceDestDetailData) {
                                mView!!.loadSuccess(t)
                            }
                        })
        )
    }

    /**
     * 编辑服务要求
     */
    fun editRequire(osId: Int, osDescription: String) {
        // osDescription goes out unchanged next to osId. Any value the response emits is dropped
        // by the empty onNext, so the view gets no data back from the edit.
        addSubscribe(
                mApi.editOrderService(
                        getSharedPref(mContext).mortarUrl + "api/orderServiceApi/editOrderService",
                        osId, osDescription, System.currentTimeMillis()
                )
                        .sanitizeJson()
                        .subscribeWith(object : CommonSubscriber<Any>(mView){
                            override fun onNext(t: Any) {
                            }
                            // editSuccess is called from onComplete, so the view learns of the edit
                            // even when the response carries no value to emit.
                            override fun onComplete() {
                                super.onComplete()
                                mView!!.editSuccess()
                            }
                        })
        )
    }
}
