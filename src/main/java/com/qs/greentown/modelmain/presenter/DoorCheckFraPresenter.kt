/*
 * Fetches and refreshes a park code from the mortarUrl service for a fragment view. updateCode
 * shows a loading indicator and asks the server to refresh the code. On completion it chains into
 * getCode, which fetches the current code and hides the indicator once its stream ends. The
 * indicator opened in updateCode is therefore closed either by getCode or by updateCode's own
 * error path.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.DoorCheckFraView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.CodeData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class DoorCheckFraPresenter(private val mContext: Context) : BasePresenter<DoorCheckFraView>() {

    /**
     * Sends the admin flag together with the confirm state and user id read from shared
     * preferences; userId is converted with toLong.
     */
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

    fun updateCode(userIsAdmin: Int) {
        showLoading(mContext)
        val disposable = mApi.updateCode(mContext.getSharedPref().mortarUrl + "/api/parkCode/refreshMortarCode",
                userIsAdmin,
                mContext.getSharedPref().userConfirmState,
                mContext.getSharedPref().userId.toLong())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(data: Any) {
                    }

                    // The refreshed code is not read from this response; completion triggers a
                    // separate getCode call that fetches it.
                    override fun onComplete() {
                        getCode(userIsAdmin)
                    }

                    // On failure getCode never runs, so the indicator has to be dismissed here.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        dismissLoading()
                    }
                })
        addSubscribe(disposable)
    }
}
