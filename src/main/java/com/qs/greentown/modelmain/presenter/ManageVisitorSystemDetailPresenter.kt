/*
 * Loads the detail of one visitor by visitorId from mortarUrl plus a relative path and passes it
 * to the view's loadSuccess. The loading indicator shown first is dismissed by doOnTerminate on
 * success or error alike.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.ManageVisitorSystemDetailView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.ManageVisitorSystemDetailData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class ManageVisitorSystemDetailPresenter(private val mContext: Context): BasePresenter<ManageVisitorSystemDetailView>() {

    /**
     * 访客系统详情
     */
    fun loadData(visitorId:Int){
        showLoading(mContext)
        // visitorId is sent unchanged together with the current time in milliseconds, and its
        // value is not checked here.
        val subscribe = mApi.showVisitorDetail(mContext.getSharedPref().mortarUrl+"api/parkVisitor/showVisitorDetail",visitorId,System.currentTimeMillis())
                .sanitizeJson()
                .doOnTerminate { dismissLoading() }
                .subscribeWith(object :CommonSubscriber<ManageVisitorSystemDetailData>(mView){
                    override fun onNext(data: ManageVisitorSystemDetailData) {
                        mView!!.loadSuccess(data)
                    }
                })
        addSubscribe(subscribe)
    }

}
