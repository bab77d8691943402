/*
 * Asks the server to cancel the current account and tells the view once the request finishes.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.SettingView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

/**
 *@description:设置页逻辑处理
 */
class SettingPresenter(private val mContext: Context) : BasePresenter<SettingView>(){

    //账号注销
    fun accountLogout() {
        addSubscribe(mApi.accountLogout("${mContext.getSharedPref().baseUrl}api/user/accountLogout")
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView){
                    // The view is told only on completion, so a request that ends in onError never
                    // triggers accountLogoutSuccess; onNext drops the response body.
                    override fun onComplete() {
                        mView!!.accountLogoutSuccess()
                    }
                    override fun onNext(data: Any) {}
                })
        )
    }
}
