/*
 * Approves an app user by sending the user's id, position state, mobile, name and notification
 * setting to the company server, then tells the view when the call finishes. The endpoint is the
 * company base URL from shared preferences plus a fixed path.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.qs.greentown.modelmain.view.UserAuditPassView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class UserAuditPassPresenter constructor(private val mContext: Context) : BasePresenter<UserAuditPassView>() {
    fun passMhUser(userId: Long,
                   userPostionState: Int,
                   userMobile: String,
                   userName: String,
                   userMessageNotification: Int) {
        val disposable = mApi.passMhUser(mContext.getSharedPref().companyUrl + "mhapi/appUser/passMhUser", userId, userPostionState, userMobile, userName, userMessageNotification)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(data: Any) {}
                    // The payload is ignored, so success is reported on normal completion, and
                    // mView!! throws if the view has been cleared by then.
                    override fun onComplete() {
                        mView!!.passMhUserSuccess()
                    }
                })
        addSubscribe(disposable)
    }
}
