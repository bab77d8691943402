/*
 * Retrieves park codes for a door-check view from the mortarUrl service in two forms.
 * getOfflineCode fetches the offline code resource, and getCode fetches the current code. Both
 * read the confirm state and user id from shared preferences and report success to the view, while
 * errors go to CommonSubscriber.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.DoorCheckView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.CodeData
import com.syrira.greentown.mvpbase.model.bean.OfflineCodeData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class DoorCheckPresenter(private val mContext: Context) : BasePresenter<DoorCheckView>() {

    fun getOfflineCode(userIsAdmin: Int) {
        val disposable = mApi.getOfflineCode(mContext.getSharedPref().mortarUrl + "/api/parkCode/getCodeResource",
                userIsAdmin.toString(),
                mContext.getSharedPref().userConfirmState.toString(),
                mContext.getSharedPref().userId.toString())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<OfflineCodeData>(mView) {
                    override fun onNext(data: OfflineCodeData) {
                        mView!!.getOfflineCodeSuccess(data)
                    }
                })
        addSubscribe(disposable)
    }

    fun getCode(userIsAdmin: Int) {
        val disposable = mApi.getCode(mContext.getSharedPref().mortarUrl + "/api/parkCode/getCode",
                userIsAdmin,
                mContext.getSharedPref().userConfirmState,
                mContext.getSharedPref().userId.toLong())
                .sanitizeJson()
                .doAfterTerminate {
                    dismissLoading()
                }
                .subscribeWith(object : CommonSubscriber<CodeData>(mView) {
                    override fun onNext(data: CodeData) {
                        mView!!.getCodeSuccess(data)
                    }
                })
        addSubscribe(disposable)
    }
}
