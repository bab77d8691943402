/*
 * Fetches one merchant's details by merchantId through mApi and hands the decoded MerchantData to
 * the view's loadSuccess. Unlike the visitor presenters, it uses no stored base URL and shows no
 * loading indicator.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.MerchantView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.MerchantData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class MerchantPresenter(private val mContext: Context):BasePresenter<MerchantView>(){

    //获取商户详情
    fun loadData(merchantId: Long){
        val subscribe = mApi.getMerchantDetail(merchantId)
                .sanitizeJson()
                .subscribeWith(object :CommonSubscriber<MerchantData>(mView){
                    override fun onNext(data: MerchantData) {
                        mView!!.loadSuccess(data)
                    }
                })
        addSubscribe(subscribe)

    }

}
