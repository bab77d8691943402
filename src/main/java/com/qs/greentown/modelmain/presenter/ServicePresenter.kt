/*
 * Loads the service page data, checks whether the user may use the order handling platform, and
 * runs a check on whether an action is allowed, reporting each outcome to the view. Requests go
 * through sanitizeJson and a CommonSubscriber bound to mView. The permission and check requests
 * use endpoints built on the stored mortarUrl, while loadData uses mApi's own getService call.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.ServiceView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.OrderHandlePermissionData
import com.syrira.greentown.mvpbase.model.bean.ServiceData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

/**
 * des:服务页逻辑处理类
 */

class ServicePresenter(private val mContext: Context) : BasePresenter<ServiceView>() {

    //加载数据
    fun loadData() {
        addSubscribe(mApi.getService().sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ServiceData>(mView) {
                    override fun onNext(data: ServiceData) {
                        mView!!.loadSuccess(data)
                    }
                }))
    }

    //判断当前用户是否拥有订单处理平台的权限
    fun getOrderHandlePermission() {
        // The permission endpoint is mortarUrl plus a fixed path, and the current time in
        // milliseconds is sent alongside it.
        addSubscribe(mApi
                .getOrderHandlePermission(mContext.getSharedPref().mortarUrl + "api/orderHandle/userPermission",System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<OrderHandlePermissionData>(mView) {
                    override fun onNext(data: OrderHandlePermissionData) {
                        mView!!.getOrderHandlePermissionSuccess(data)
                    }
                }))
    }


    //校验是否可操作，请求完成后通知页面
    fun checkIsCan() {
        addSubscribe(mApi
                .checkIsCan(mContext.getSharedPref().mortarUrl + "api/propertyApi/checkIsCan", System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    // Only completion notifies the view, and the emitted value is ignored; under
                    // RxJava's rules onComplete and onError never both fire, so a failed check
                    // never reaches checkIsCanSuccess.
                    override fun onComplete() {
                        mView!!.checkIsCanSuccess()
                    }

                    override fun onNext(data: Any) {

                    }

                }))
    }

}
