/*
 * Fetches pages of the business list for a BusinessView and reports the first page and later pages
 * through separate view callbacks.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.qs.greentown.modelmain.view.BusinessView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.BusinessData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class BusinessPresenter(private val mContext: Context) : BasePresenter<BusinessView>() {

    fun loadData(pageSize: Int){
        // Page 1 is fixed here, and the presenter holds no page counter, so getMoreList relies on
        // the pageIndex passed in.
        val disposable = mApi.getBusinessList(1, pageSize).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<BusinessData>(mView){
                    override fun onNext(data: BusinessData) {
                        mView!!.loadSuccess(data)
                    }
                })
        addSubscribe(disposable)
    }

    fun getMoreList(pageIndex: Int, pageSize: Int){
        val disposable = mApi.getBusinessList(pageIndex, pageSize).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<BusinessData>(mView){
                    override fun onNext(data: BusinessData) {
                        // A separate callback lets the view tell a later page apart from a fresh
                        // first load.
                        mView!!.getMoreListSuccess(data)
                    }

                })
        addSubscribe(disposable)
    }
}
