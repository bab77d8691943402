/*
 * Loads the paged list of app users awaiting audit from the company server, filtered by name. Both
 * methods hit the same endpoint and differ only in the page they ask for and the view callback
 * they report to, so the view can tell a first page from a later one.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.qs.greentown.modelmain.view.UserAuditView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.UserAuditData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class UserAuditPresenter constructor(private val mContext: Context) : BasePresenter<UserAuditView>() {
    fun mhUserListServer(name: String, pageSize: Int?) {
        // The first load always asks for page 1; for example mhUserListServer("a", 20) requests
        // page 1 with 20 rows, and pageSize may be null here.
        val disposable = mApi.mhUserListServer(mContext.getSharedPref().companyUrl + "mhapi/appUser/mhUserListServer", name, 1, pageSize)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<UserAuditData>(mView) {
                    override fun onNext(data: UserAuditData) {
                        mView!!.mhUserListServerSuccess(data)
                    }
                })
        addSubscribe(disposable)
    }

    /**
     * Here the caller supplies the page index itself, e.g. 2 for the second page.
     */
    fun moreMhUserListServer(name: String, pageIndex: Int, pageSize: Int) {
        val disposable = mApi.mhUserListServer(mContext.getSharedPref().companyUrl + "mhapi/appUser/mhUserListServer", name, pageIndex, pageSize)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<UserAuditData>(mView) {
                    override fun onNext(data: UserAuditData) {
                        mView!!.moreMhUserListServerSuccess(data)
                    }
                })
        addSubscribe(disposable)
    }
}
