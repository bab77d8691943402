/*
 * Fetches the list of company service order types from the company base URL held in shared
 * preferences and hands it to the attached view. The request passes through sanitizeJson and
 * CommonSubscriber, and its disposable is registered with the base presenter through addSubscribe.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.CompanyServiceTypeView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.CompanyServiceTypeData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class CompanyServiceTypePresenter(private val mContext: Context) : BasePresenter<CompanyServiceTypeView>() {

    fun loadData() {
        // A fresh millisecond timestamp is sent with the endpoint address on every call.
        val disposable = mApi.getCompanyServiceTypeList(mContext.getSharedPref().companyUrl + "mhapi/propertyApi/orderTypeList", System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<List<CompanyServiceTypeData>>(mView) {
                    override fun onNext(data: List<CompanyServiceTypeData>) {
                        mView!!.loadSuccess(data)
                    }
                })
        addSubscribe(disposable)
    }

}
