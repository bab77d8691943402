/*
 * Loads a news item's detail and handles collecting it, gating the collect action on the user's
 * login and confirmation state. checkUseState is the entry point for collecting: with no stored
 * token it reports state 0 to the view, with a cached userConfirmState of 3 it collects at once,
 * and otherwise it fetches user info through getUseState. getUseState caches the confirmed state
 * and the serialized user info in shared preferences before collecting, so later checks skip the
 * fetch.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.google.gson.Gson
import com.qs.greentown.modelmain.view.NewsDetailView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.InfoCollection
import com.syrira.greentown.mvpbase.model.bean.UseInfoBean
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class NewsDetailPresenter(internal val mContext: Context) : BasePresenter<NewsDetailView>() {

    fun loadData(id: String) {
        val subscriber = mApi.infoPublishDetail(id).sanitizeJson().subscribeWith(object : CommonSubscriber<InfoCollection?>(mView) {
            override fun onNext(data: InfoCollection) {
                mView!!.loadSuccess(data)
            }
        })
        addSubscribe(subscriber)
    }

    internal fun infoPublishCollect(id: String) {
        val subscriber = mApi.infoPublishCollect(id).sanitizeJson().subscribeWith(object : CommonSubscriber<Any?>(mView) {
            override fun onNext(data: Any) {
                mView!!.collectionSuccess()
            }
        })
        addSubscribe(subscriber)
    }

    fun checkUseState(id: String) {
        // A token equal to the empty string sends 0 to the view without making any request.
        if (mContext.getSharedPref().token == "") {
            mView!!.checkTypeSuccess(0)
        } else {
            if (mContext.getSharedPref().userConfirmState == 3) {
                infoPublishCollect(id)
            } else {
                getUseState(id)
            }
        }

    }

    private fun getUseState(id: String) {
        val subscriber = mApi.getUseInfo().sanitizeJson().subscribeWith(object : CommonSubscriber<UseInfoBean?>(mView) {
            override fun onNext(data: UseInfoBean) {
                // Only state 3 is stored; any other state goes to the view unchanged and is not
                // cached, so the next check fetches again. For example, a server state of 1 calls
                // checkTypeSuccess(1).
                if (data.user.userConfirmState == 3) {
                    mContext.getSharedPref().userConfirmState = 3
                    mContext.getSharedPref().userInfo = Gson().toJson(data, UseInfoBean::class.java)
                    infoPublishCollect(id)
                } else {
                    mView!!.checkTypeSuccess(data.user.userConfirmState)
                }
            }
        })
        addSubscribe(subscriber)
    }


}
