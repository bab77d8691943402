/*
 * Loads recharge records of one type for RechargeRecordView. A loading indicator is shown before
 * the request and dismissed by doOnTerminate on completion or error. The result goes to
 * loadSuccess.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.RechargeRecordView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.RechargeRecordData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class RechargeRecordPresenter(private val mContext: Context) : BasePresenter<RechargeRecordView>() {
    fun loadData(recordType: Int) {
        showLoading(mContext)
        // recordType is passed through unchanged, along with the mortarUrl-based URL and a fresh
        // timestamp on each call.
        mApi.getRechargeRecord("${mContext.getSharedPref().mortarUrl}api/energy/recharge", recordType, System.currentTimeMillis()).sanitizeJson()
                .doOnTerminate { dismissLoading() }
                .subscribeWith(object : CommonSubscriber<RechargeRecordData>(mView) {
                    override fun onNext(data: RechargeRecordData) {
                        mView!!.loadSuccess(data)
                    }
                }).apply { addSubscribe(this) }
    }
}
