/*
 * Fetches the park introduction from the API and hands the parsed AboutParkData to the attached
 * ParkMsgView. The request passes through sanitizeJson and a CommonSubscriber bound to the view,
 * and its subscription is registered with addSubscribe.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.ParkMsgView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.AboutParkData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

/**
 * Description:园区简介presenter
 *
 */
class ParkMsgPresenter(private val mContext: Context) : BasePresenter<ParkMsgView>() {

    //获取园区简介

    fun loadData() {
        val subscriber = mApi.aboutPark()
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<AboutParkData>(mView) {
                override fun onNext(data: AboutParkData) {
                    // mView!! requires the view to still be set when the data arrives, or it
                    // throws.
                    mView!!.loadDataSuccess(data)
                }
            })
        addSubscribe(subscriber)
    }
}
