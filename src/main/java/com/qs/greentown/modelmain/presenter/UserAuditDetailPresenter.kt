/*
 * Fetches one user by id and marks that user as not passed, reporting each outcome to the view.
 * Both requests go to endpoints formed from the stored companyUrl plus a fixed path, and pass
 * through sanitizeJson and a CommonSubscriber bound to mView.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.UserAuditDetailView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.UserAuditBean
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

/**
 *@description:会员审核详情页逻辑处理
 */
class UserAuditDetailPresenter(private val mContext: Context) : BasePresenter<UserAuditDetailView>(){

    //根据ID查询会员
    fun getUserById(userId: Long) {
        addSubscribe(mApi
                .getUserById(mContext.getSharedPref().companyUrl + "mhapi/appUser/getUserById", userId)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<UserAuditBean>(mView) {
                    override fun onNext(data: UserAuditBean) {
                        mView!!.getUserByIdSuccess(data)
                    }
                })
        )
    }

    //根据ID修改会员状态为不通过
    fun noPassMhUser(userId: Long) {
        addSubscribe(mApi
                .noPassMhUser(mContext.getSharedPref().companyUrl + "mhapi/appUser/noPassMhUser", userId)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    // Success is signalled only on completion, and the emitted value is ignored,
                    // so the view is told nothing when the request ends in an error.
                    override fun onComplete() {
                        mView!!.noPassMhUserSuccess()
                    }

                    override fun onNext(data: Any) {

                    }
                })
        )
    }
}
