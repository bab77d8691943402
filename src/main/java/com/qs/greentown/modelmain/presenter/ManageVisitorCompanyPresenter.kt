/*
 * Fetches the visitor company list for the stored userId and deletes visitors, sending each
 * request to mortarUrl plus a relative path. Results reach ManageVisitorCompanyView through a
 * CommonSubscriber, and each disposable is registered with addSubscribe.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.ManageVisitorCompanyView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.ManageVisitorCompanyData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class ManageVisitorCompanyPresenter(private val mContext: Context): BasePresenter<ManageVisitorCompanyView>() {

    /**
     * 访客企业列表
     */
    fun loadData(){
        showLoading(mContext)
        // Both the base URL and the userId are read from shared preferences at call time, so a
        // change to either takes effect on the next loadData.
        val subscribe = mApi.getvisitorQyList(mContext.getSharedPref().mortarUrl+"api/visitorapi/visitorQyList",mContext.getSharedPref().userId,System.currentTimeMillis())
                .sanitizeJson()
                .doOnTerminate { dismissLoading() }
                .subscribeWith(object : CommonSubscriber<ManageVisitorCompanyData>(mView){
                    override fun onNext(data: ManageVisitorCompanyData) {
                        mView!!.loadSuccess(data)
                    }
                })
        addSubscribe(subscribe)
    }

    /**
     * 删除访客
     */
    fun delVisitors(visitorIds:String){
        // Unlike loadData, this shows no loading indicator, and the visitorIds string is forwarded
        // to the server as given.
        val subscribe = mApi.delVisitors(mContext.getSharedPref().mortarUrl+"api/parkVisitor/delVisitors",mContext.getSharedPref().userId,visitorIds,System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object :CommonSubscriber<Any>(mView){

                    override fun onNext(data: Any) {
                    }

                    // deleteSuccess is called from onComplete, so it fires once per request.
                    override fun onComplete() {
                        mView!!.deleteSuccess()
                    }
                })
        addSubscribe(subscribe)
    }

}
