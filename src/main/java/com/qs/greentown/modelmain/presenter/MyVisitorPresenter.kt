/*
 * Lists and deletes the user's visitor registrations through endpoint URLs built at call time from
 * the shared-preference mortarUrl, passing results to MyVisitorView. Both requests add
 * System.currentTimeMillis() as their last argument. loadData wraps its request in a loading
 * dialog, while deletion shows none and reports through onComplete rather than onNext.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.MyVisitorView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.MyVisitorData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class MyVisitorPresenter(private val mContext: Context) : BasePresenter<MyVisitorView>() {

    fun loadData() {
        showLoading(mContext)
        // mortarUrl is joined with no separator, so it must end in a slash for the path to form,
        // and userId is read from the same preferences on each call. doOnTerminate runs before the
        // subscriber's onComplete or onError, so the dialog closes before loadSuccess is handled.
        val subscriber = mApi.getMyVisitorList(mContext.getSharedPref().mortarUrl + "api/visitorRegister/MyVisitorList", mContext.getSharedPref().userId, System.currentTimeMillis()).sanitizeJson().doOnTerminate { dismissLoading() }.subscribeWith(object : CommonSubscriber<List<MyVisitorData>>(mView) {
            override fun onNext(data: List<MyVisitorData>) {
                mView!!.loadSuccess(data)
            }
        })
        addSubscribe(subscriber)
    }

    fun deleteVisitorRecord(ids: String) {
        // Each call sends a new timestamp. deleteSuccess is reported from onComplete, so a stream
        // that completes without emitting still counts as deleted.
        val subscriber = mApi.deleteVisitorRecord(mContext.getSharedPref().mortarUrl + "api/visitorRegister/deleteVisitorRecord", ids, System.currentTimeMillis()).sanitizeJson().subscribeWith(object : CommonSubscriber<Any?>(mView) {
            override fun onNext(data: Any) {
            }

            override fun onComplete() {
                mView!!.deleteSuccess()
            }
        })
        addSubscribe(subscriber)
    }
}
