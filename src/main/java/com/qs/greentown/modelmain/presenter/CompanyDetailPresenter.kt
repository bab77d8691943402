/*
 * Loads one company's detail by id and passes the decoded bean to the view's loadSuccess, without
 * showing a loading indicator.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.CompanyDetailView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.CompanyShowBean
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

/**
 * 公司详情
 */
class CompanyDetailPresenter constructor(private val mContext:Context) : BasePresenter<CompanyDetailView>() {
    fun loadData(id: Long) {
        mApi.getCompanyDetail(id).sanitizeJson().subscribeWith(
                object : CommonSubscriber<CompanyShowBean>(mView) {
                    override fun onNext(data: CompanyShowBean) {
                        // mView!! throws if the view has become null before the response arrives.
                        mView!!.loadSuccess(data)
                    }
                }
        ).addSubscribe()
    }
}
