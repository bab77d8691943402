/*
 * Fetches recharge-center data for RechargeCenterView from two paths under the mortarUrl base.
 * loadData wraps the energy-list request in a loading indicator and delivers to loadSuccess.
 * loadMoreData calls the instrument-list path without an indicator and delivers to
 * loadMoreSuccess. Each subscription is registered through addSubscribe.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.RechargeCenterView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.RechargeCenterData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class RechargeCenterPresenter(private val mContext: Context) : BasePresenter<RechargeCenterView>() {

    fun loadData() {
        // The indicator is shown before the request starts. doOnTerminate below dismisses it when
        // the stream completes or errors, but not if the stream is disposed first.
        showLoading(mContext)
        mApi.getRechargeCenterData("${mContext.getSharedPref().mortarUrl}api/energy/list", System.currentTimeMillis()).sanitizeJson()
                .doOnTerminate { dismissLoading() }
                .subscribeWith(object : CommonSubscriber<RechargeCenterData>(mView) {
                    override fun onNext(data: RechargeCenterData) {
                        mView!!.loadSuccess(data)
                    }
                }).apply { addSubscribe(this) }
    }

    fun loadMoreData(instrumentType: Int, instrumentNo: Any, pageIndex: Int, instrumentCompanyId: Int) {
        // Uses the same api method and result type as loadData, with a different path and no
        // loading indicator.
        mApi.getRechargeCenterData("${mContext.getSharedPref().mortarUrl}api/recoreApi/instrumentList", System.currentTimeMillis()).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<RechargeCenterData>(mView) {
                    override fun onNext(data: RechargeCenterData) {
                        mView!!.loadMoreSuccess(data)
                    }
                }).apply { addSubscribe(this) }
    }
}
