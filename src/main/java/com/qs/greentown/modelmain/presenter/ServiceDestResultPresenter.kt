/*
 * Completes a work order with feedback for a ServiceDestResultView, attaching a user name taken
 * from the user info stored in shared preferences. A loading indicator is shown first and
 * dismissed through doOnTerminate. The view's finishOrderService is called once the request
 * completes.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.google.gson.Gson
import com.qs.greentown.modelmain.view.ServiceDestResultView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.UseInfoBean
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

/**
 * 名称：ServiceDestResultPresenter
 * 描述：服务评价
 */
class ServiceDestResultPresenter(private val mContext: Context) : BasePresenter<ServiceDestResultView>() {

    /**
     * 完成评价
     */
    fun finishOrderService(osId: Int, osFeedback: String) {
        showLoading(mContext)


        // An empty stored userInfo string sends an empty userName. Otherwise the string is parsed
        // with Gson as UseInfoBean and user.userName is used. Text that is not valid JSON makes
        // fromJson throw here, after showLoading but before any request is added.
        val userName = if (getSharedPref(mContext).userInfo!=""){
            val useInfoBean = Gson().fromJson(getSharedPref(mContext).userInfo, UseInfoBean::class.java)
            useInfoBean.user.userName
        }else{
            ""
        }

        addSubscribe(
                mApi.finishOrderService(
                        getSharedPref(mContext).mortarUrl + "api/orderServiceApi/finishOrderService",
                        osId, userName,osFeedback,System.currentTimeMillis()
                )
                        .sanitizeJson()
                        .doOnTerminate { dismissLoading() }
                        .subscribeWith(object : CommonSubscriber<Any>(mView){
                            override fun onNext(t: Any) {
                            }
                            // Completion is reported here, so the view is told even when nothing
                            // is emitted.
                            override fun onComplete() {
                                super.onComplete()
                                mView!!.finishOrderService()
                            }
                        })
        )
    }
}
