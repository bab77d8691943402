/*
 * Fetches two paged phone lists, direct-dial contacts and service numbers, and hands each result
 * to the view. Each method sends one mApi request through sanitizeJson, subscribes with a
 * CommonSubscriber bound to mView and passes the subscription to addSubscribe. First loads always
 * ask for page 1 and call the plain success method. Load-more calls take the caller's page and
 * call the matching "More" method, so the view can tell a refresh from an append.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.ServicePhoneView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.ContactPhoneData
import com.syrira.greentown.mvpbase.model.bean.ServicePhoneData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

/**
 * @description:社区相关服务电话接口类
 *
 */
class ServicePhonePresenter(private val mContext: Context) : BasePresenter<ServicePhoneView>() {

    //获取直拨联系电话
    fun loadContactList() {
        // Page 1 is fixed here, and the current time in milliseconds goes with every request, so
        // the argument changes on each call.
        addSubscribe(mApi.getContactList(1, System.currentTimeMillis()).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ContactPhoneData>(mView) {
                    override fun onNext(data: ContactPhoneData) {
                        mView!!.loadContactSuccess(data)
                    }
                }))
    }

    //获取直拨联系电话，分页
    fun loadMoreContactList(pageIndex: Int) {
        // pageIndex is sent unchanged, so the caller tracks which page comes next, for example 2
        // after the first load.
        addSubscribe(mApi.getContactList(pageIndex, System.currentTimeMillis()).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ContactPhoneData>(mView) {
                    override fun onNext(data: ContactPhoneData) {
                        mView!!.loadContactMoreSuccess(data)
                    }
                }))
    }


    //获取服务电话列表
    fun loadServeList() {
        // The service list endpoint is the stored companyUrl plus a fixed path, and nothing is
        // inserted between them, so companyUrl must end with its separator.
        addSubscribe(mApi
                .getServeList(mContext.getSharedPref().companyUrl + "mhapi/serve/serveList", 1, System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ServicePhoneData>(mView) {
                    override fun onNext(data: ServicePhoneData) {
                        mView!!.loadServeSuccess(data)
                    }
                }))
    }

    //获取服务电话列表，分页
    fun loadMoreServeList(pageIndex: Int) {
        addSubscribe(mApi
                .getServeList(mContext.getSharedPref().companyUrl + "mhapi/serve/serveList", pageIndex, System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ServicePhoneData>(mView) {
                    override fun onNext(data: ServicePhoneData) {
                        mView!!.loadServeMoreSuccess(data)
                    }
                }))
    }

}
