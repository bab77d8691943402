/*
 * Fetches the list of companies a visitor can register with from the visitor server, with a
 * loading dialog shown until the request ends, whether it succeeds or fails.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.qs.greentown.modelmain.view.VisitorCompanyChooseView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.VisitorCompany
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber
import java.util.ArrayList

class VisitorCompanyChoosePresenter constructor(private val mContext: Context) : BasePresenter<VisitorCompanyChooseView>() {
    fun getCompanyList() {
        showLoading(mContext)
        // The current time in milliseconds is sent with each request, so that parameter changes
        // from one call to the next.
        val disposable = mApi.getVisitorCompanyList(mContext.getSharedPref().mortarUrl + "api/visitorRegister/registerPage", System.currentTimeMillis())
                .sanitizeJson()
                .doAfterTerminate { dismissLoading() }
                .subscribeWith(object : CommonSubscriber<ArrayList<VisitorCompany>>(mView) {
                    override fun onNext(data: ArrayList<VisitorCompany>) {
                        mView!!.getListSuccess(data)
                    }
                })
        addSubscribe(disposable)
    }
}
