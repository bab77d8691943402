/*
 * Loads one business detail item and runs a gated collect action. checkUseState uses the cached
 * login and confirmation state to decide whether to stop, to ask the server through getUseState,
 * or to call infoPublishCollect directly. Each request goes through sanitizeJson, reports to mView
 * through a CommonSubscriber and is handed to addSubscribe.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.google.gson.Gson
import com.qs.greentown.modelmain.view.BusinessDetailView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.InfoCollection
import com.syrira.greentown.mvpbase.model.bean.UseInfoBean
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class BusinessDetailPresenter(val mContext: Context): BasePresenter<BusinessDetailView>() {

    fun loadData(id: Long){
        val disposable = mApi.getBusinessDetail(id).sanitizeJson()
                .subscribeWith(object: CommonSubscriber<InfoCollection>(mView){
                    override fun onNext(data: InfoCollection) {
                        mView!!.loadSuccess(data)
                    }
                })
        addSubscribe(disposable)
    }

    fun infoPublishCollect(id: Long){
        val disposable = mApi.policyCollection(id).sanitizeJson()
                .subscribeWith(object: CommonSubscriber<Any>(mView){
                    override fun onNext(data: Any) {
                        mView!!.collectionSuccess()
                    }
                })
        addSubscribe(disposable)
    }

    fun checkUseState(id: Long){
        // With no stored token, this stops at once with 0 and sends no request. A cached state of
        // 3 collects immediately, and any other cached state is first rechecked with the server.
        if (mContext.getSharedPref().token == ""){
            mView!!.checkTypeSuccess(0)
        }else{
            if (mContext.getSharedPref().userConfirmState != 3){
                getUseState(id)
            }else{
                infoPublishCollect(id)
            }
        }
    }

    private fun getUseState(id: Long){
        val disposable = mApi.getUseInfo().sanitizeJson()
                .subscribeWith(object : CommonSubscriber<UseInfoBean>(mView){
                    override fun onNext(data: UseInfoBean) {
                        if (data.user.userConfirmState == 3){
                            // Caching state 3 and the user JSON sends the next checkUseState
                            // straight to infoPublishCollect. For example, if the cache holds 1
                            // and the server returns 3, the item is collected now and later checks
                            // skip getUseInfo. If the server returns 2, only 2 is reported to the
                            // view.
                            mContext.getSharedPref().userConfirmState = 3
                            mContext.getSharedPref().userInfo = Gson().toJson(data, UseInfoBean::class.java)
                            infoPublishCollect(id)
                        }else{
                            mView!!.checkTypeSuccess(data.user.userConfirmState)
                        }
                    }
                })
        addSubscribe(disposable)
    }
}
