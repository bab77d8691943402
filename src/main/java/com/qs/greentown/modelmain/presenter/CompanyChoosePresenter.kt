/*
 * Fetches the company list for the given string while a loading indicator is shown, and hands the
 * result to the view.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.CompanyChooseView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.CompanyData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

/**
 * 选择公司
 */
class CompanyChoosePresenter constructor(private val mContext:Context) : BasePresenter<CompanyChooseView>() {

    fun getCompanyList(str:String) {
        showLoading(mContext)
        // doAfterTerminate hides the indicator only after onComplete or onError has reached the
        // subscriber, so the list is delivered while the indicator is still up.
        mApi.getCompanyList(str).sanitizeJson().doAfterTerminate{dismissLoading()}.subscribeWith(object : CommonSubscriber<CompanyData>(mView){
            override fun onNext(data: CompanyData) {
                mView!!.getListSuccess(data)
            }
        }).addSubscribe()
    }

}
