/*
 * Submits the user's profile details (name, gender, optional birthday and ID card number) in one
 * request and tells the view when it succeeds, with a loading indicator shown for the duration.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.MsgPerfectView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class MsgPerfectPresenter(private val mContext: Context) : BasePresenter<MsgPerfectView>() {
    /**
     * Only userBirthday may be null, and it is passed to the API unchanged.
     */
    fun perfectUseMsg(name: String, id: Int, userGender: String, userBirthday: String?, userIdCard: String) {
        showLoading(mContext)
        addSubscribe(
                mApi.perfectUseMsg(name, id, userGender, userBirthday, userIdCard)
                        .sanitizeJson()
                        .doAfterTerminate {
                            dismissLoading()
                        }
                        .subscribeWith(object : CommonSubscriber<Any>(mView) {
                            override fun onNext(data: Any) {
                                mView!!.changeSuccess()
                            }
                        })
        )
    }
}
