/*
 * Loads a paged, optionally filtered list of company users' phone entries from the
 * companyUsersPhone endpoint. loadData always asks for page 1 and reports through loadSuccess.
 * loadMoreData asks for the caller's page and reports through loadMoreSuccess, so the view can
 * tell a fresh list from an appended one. Both methods register their disposable with
 * addSubscribe.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.CompanyUserPhoneView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.CompanyUserPhoneData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class CompanyUserPhonePresenter(private val mContext: Context) : BasePresenter<CompanyUserPhoneView>() {

    /**
     * searchName defaults to an empty string, which is sent as is; the page index is fixed at 1,
     * so each call restarts the list.
     */
    fun loadData(searchName: String = "") {
        val disposable = mApi.getComanyUsersPhone(mContext.getSharedPref().companyUrl + "mhapi/user/companyUsersPhone",
                searchName, 1, System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<CompanyUserPhoneData>(mView) {
                    override fun onNext(data: CompanyUserPhoneData) {
                        mView!!.loadSuccess(data)
                    }
                })
        addSubscribe(disposable)
    }

    /**
     * The caller tracks pageIndex and nothing here advances it; for example, after page 2 has
     * loaded, the caller passes 3.
     */
    fun loadMoreData(pageIndex: Int, searchName: String = "") {
        val disposable = mApi.getComanyUsersPhone(mContext.getSharedPref().companyUrl + "mhapi/user/companyUsersPhone",
                searchName, pageIndex, System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<CompanyUserPhoneData>(mView) {
                    override fun onNext(data: CompanyUserPhoneData) {
                        mView!!.loadMoreSuccess(data)
                    }
                })
        addSubscribe(disposable)
    }
}
