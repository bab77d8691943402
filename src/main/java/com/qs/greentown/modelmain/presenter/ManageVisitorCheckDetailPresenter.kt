/*
 * Loads one pending visitor review and submits a review decision, both against the server base URL
 * stored as mortarUrl in shared preferences. Each call shows a loading indicator first and
 * dismisses it through doOnTerminate. RxJava runs that callback on both completion and error, so
 * the indicator is cleared whichever way the request ends.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.ManageVisitorCheckDetailView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.ManageVisitorCheckDetailData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class ManageVisitorCheckDetailPresenter(private val mContext:Context):BasePresenter<ManageVisitorCheckDetailView>(){

     /**
     * 访客系统审核详情
     */
    fun loadData(visitorReviewId:Int){
        showLoading(mContext)
        // The relative path is appended to mortarUrl with no separator added, so the stored base
        // URL must already end with one. The current time in milliseconds is sent as the last
        // argument.
        val subscribe = mApi.showUnreviewedVisitorDetail(mContext.getSharedPref().mortarUrl+"api/parkVisitor/showUnreviewedVisitorDetail",visitorReviewId,System.currentTimeMillis())
                .sanitizeJson()
                .doOnTerminate { dismissLoading() }
                .subscribeWith(object :CommonSubscriber<ManageVisitorCheckDetailData>(mView){
                    override fun onNext(data: ManageVisitorCheckDetailData) {
                         mView!!.loadSuccess(data)
                    }
                })
        addSubscribe(subscribe)

    }

     /**
     * 访客审核
     */
    fun passVisitor(visitorReviewIds:Int,visitorReviewStatus:Int){
        showLoading(mContext)
        var subscribe = mApi.passVisitors(mContext.getSharedPref().mortarUrl+"api/parkVisitor/visitorReviewsNew",visitorReviewIds,visitorReviewStatus,System.currentTimeMillis())
                .sanitizeJson()
                .doOnTerminate { dismissLoading() }
                .subscribeWith(object :CommonSubscriber<Any>(mView){

                    // The response body is ignored, and success is signalled only from onComplete
                    // below.
                    override fun onNext(data: Any) {
                    }

                    // passSuccess runs from onComplete, so it is called once, with or without a
                    // value.
                    override fun onComplete() {
                        mView!!.passSuccess()
                    }
                })
        addSubscribe(subscribe)
    }

}
