/*
 * Loads the activities the user has entered, page by page, and hands each page to MySignView.
 * loadData always requests page 1 with 10 items and reports through loadSuccess. loadMoreData
 * takes the caller's page values and reports through loadMoreSuccess, so the view can tell a
 * refresh from an append by the callback. Both register their subscription with addSubscribe.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.MySignView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.MySign
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class MySignPresenter(private val mContext: Context) : BasePresenter<MySignView>() {

    fun loadData() {
        val subscriber = mApi.myEnterActivity(1, 10).sanitizeJson().subscribeWith(object : CommonSubscriber<MySign?>(mView) {
            override fun onNext(data: MySign) {
                mView!!.loadSuccess(data)
            }
        })
        addSubscribe(subscriber)
    }

    fun loadMoreData(pageIndex: Int, pageSize: Int) {
        val subscriber = mApi.myEnterActivity(pageIndex, pageSize).sanitizeJson().subscribeWith(object : CommonSubscriber<MySign?>(mView) {
            override fun onNext(data: MySign) {
                mView!!.loadMoreSuccess(data)
            }
        })
        addSubscribe(subscriber)
    }

}
