/*
 * Fetches the people of one visitor company from the visitor server and hands the list to the
 * view, with a loading dialog shown for the length of the request.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.qs.greentown.modelmain.view.VisitorChooseView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.VisitorData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber
import java.util.ArrayList

class VisitorChoosePresenter constructor(private val mContext: Context) : BasePresenter<VisitorChooseView>() {
    fun getUserList(companyId: Int) {
        showLoading(mContext)
        val disposable = mApi.getUserList(mContext.getSharedPref().mortarUrl + "api/visitorRegister/getUserList", companyId)
                .sanitizeJson()
                .doAfterTerminate { dismissLoading() }
                .subscribeWith(object : CommonSubscriber<ArrayList<VisitorData>>(mView) {
                    override fun onNext(data: ArrayList<VisitorData>) {
                        mView!!.getListSuccess(data)
                    }
                })
        addSubscribe(disposable)
    }
}
