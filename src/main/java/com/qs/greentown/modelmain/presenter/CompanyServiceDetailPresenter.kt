/*
 * Loads the detail of one service order by odId from an endpoint under the company base URL in
 * shared preferences, and passes it to the view's loadSuccess.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.CompanyServiceDetailView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.CompanyServiceDetailData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

/**
 * 公司服务中心详情
 */
class CompanyServiceDetailPresenter constructor(private val mContext:Context) : BasePresenter<CompanyServiceDetailView>() {
    fun loadData(odId: Int) {
        // No loading indicator is shown. getSharedPref is called on each load rather than cached
        // here, and each call passes a new timestamp.
        mApi.getCompanyServiceDetail(mContext.getSharedPref().companyUrl+"mhapi/propertyApi/orderDepartmentDetail",odId,System.currentTimeMillis()).sanitizeJson()
                .subscribeWith(object :CommonSubscriber<CompanyServiceDetailData>(mView){
                    override fun onNext(data: CompanyServiceDetailData) {
                        mView!!.loadSuccess(data)
                    }
                }).addSubscribe()
    }
}
