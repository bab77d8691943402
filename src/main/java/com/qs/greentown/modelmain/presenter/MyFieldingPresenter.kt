/*
 * Lists the user's appointments filtered by a check state string, with a first-page load and a
 * paged load-more. Both calls hit the same appointmentList path under the stored mortarUrl and
 * pass the current time in milliseconds as the last argument, so each request carries a fresh
 * value. They differ only in page index and in which view callback receives the result.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.MyFieldingView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.MyFieldData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class MyFieldingPresenter(private val mContext: Context) : BasePresenter<MyFieldingView>() {

    /**
     * checkState passes through untouched; the page index is fixed at 1 and no page size is sent.
     */
    fun loadData(checkState: String) {
        addSubscribe(
                mApi.getAppointmentList(mContext.getSharedPref().mortarUrl + "api/appointment/appointmentList", 1, checkState, System.currentTimeMillis())
                        .sanitizeJson()
                        .subscribeWith(object : CommonSubscriber<MyFieldData>(mView) {
                            override fun onNext(data: MyFieldData) {
                                mView!!.loadSuccess(data)
                            }
                        })
        )
    }

    /**
     * pageIndex comes from the caller and is sent unchanged, and results go to loadMoreSuccess
     * instead of loadSuccess.
     */
    fun loadMoreData(pageIndex: Int, checkState: String) {
        addSubscribe(
                mApi.getAppointmentList(mContext.getSharedPref().mortarUrl + "api/appointment/appointmentList", pageIndex, checkState, System.currentTimeMillis())
                        .sanitizeJson()
                        .subscribeWith(object : CommonSubscriber<MyFieldData>(mView) {
                            override fun onNext(data: MyFieldData) {
                                mView!!.loadMoreSuccess(data)
                            }
                        })
        )
    }
}
