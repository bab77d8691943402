/*
 * Loads one visitor registration record by its id from a mortarUrl endpoint while a loading dialog
 * is shown, and passes the detail to loadSuccess.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.VisitorReviewDetailView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.VisitorRecordDetailData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

/**
 * 访客登记详情
 */
class VisitorReviewDetailPresenter(private val mContext: Context) : BasePresenter<VisitorReviewDetailView>() {

    fun loadData(reviewId: Int) {
        // The dialog opens before the request, and doOnTerminate closes it on completion or on
        // error.
        showLoading(mContext)
        // The Int id is sent as it is, together with the current time in milliseconds.
        val subscription = mApi.getVisitorRecordDetail(mContext.getSharedPref().mortarUrl + "api/visitorRegister/getVisitorRecordDetail",
                reviewId, System.currentTimeMillis())
                .sanitizeJson()
                .doOnTerminate { dismissLoading() }
                .subscribeWith(object : CommonSubscriber<VisitorRecordDetailData>(mView) {
                    override fun onNext(data: VisitorRecordDetailData) {
                        mView!!.loadSuccess(data)
                    }
                })
        addSubscribe(subscription)
    }
}
