/*
 * Gives the main screen two requests, an app update check and the user profile. Each is passed
 * through sanitizeJson and a view-bound CommonSubscriber, registered with addSubscribe, and its
 * result is delivered to MainView.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.MainView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.AppUpdate
import com.syrira.greentown.mvpbase.model.bean.UseInfoBean
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class MainPresenter(private val mContext: Context) : BasePresenter<MainView>(){

    /**
     * 检查更新
     */
    fun getVersion(){
        // The update query sends the fixed "LC_PARK,android" identifier together with the
        // installed version name taken from ParkUtils.
        mApi.appUpdate("LC_PARK,android", ParkUtils.getLocalVersionName(mContext))
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<AppUpdate>(mView){
                    override fun onNext(data: AppUpdate) {
                        mView!!.getAppVersionSuccess(data)
                    }
                })
                .apply {
                    addSubscribe(this)
                }
    }

    /**
     * 用户信息
     */
    fun loadUserInfo(){
        // This is the same call as LoginPresenter.loadUserInfo, but the result goes to
        // MainView.loadSuccess instead.
        mApi.getUseInfo()
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<UseInfoBean>(mView){
                    override fun onNext(data: UseInfoBean) {
                        mView!!.loadSuccess(data)
                    }
                })
                .apply {
                    addSubscribe(this)
                }
    }
}
