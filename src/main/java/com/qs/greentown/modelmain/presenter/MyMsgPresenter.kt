/*
 * Fetches and clears the user's message list through mApi and passes each result to a MyMsgView
 * callback. Every request runs through sanitizeJson and a CommonSubscriber bound to mView, and is
 * then handed to addSubscribe. The constructor also listens on RxBus, so a MsgEvent of type 1006
 * reloads the first page.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.MyMsgView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.MyMsgData
import com.syrira.greentown.mvpbase.model.helper.MsgEvent
import com.syrira.greentown.mvpbase.model.helper.RxBus
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyMsgPresenter(private val mContext: Context) : BasePresenter<MyMsgView>() {

    /**
     * The bus subscription is made once per presenter instance, so each new instance adds its own
     * listener that reloads on its own.
     */
    init {
        registerEvent()
    }

    fun loadData() {
        // Always requests page 1 with 10 items and reports through loadSuccess, which
        // distinguishes a refresh from getMoreList's append.
        val subscriber = mApi.getMyMsgList(1, 10).sanitizeJson().subscribeWith(object : CommonSubscriber<MyMsgData?>(mView) {
            override fun onNext(data: MyMsgData) {
                mView!!.loadSuccess(data)
            }
        })
        addSubscribe(subscriber)
    }

    fun cleanList() {
        val subscriber = mApi.cleanMyMsgList().sanitizeJson().subscribeWith(object : CommonSubscriber<Any?>(mView) {
            // The response body is ignored, and cleanSuccess fires only from onNext, so a stream
            // that completes without emitting never reports success.
            override fun onNext(data: Any) {
                mView!!.cleanSuccess()
            }
        })
        addSubscribe(subscriber)
    }

    fun getMoreList(pageIndex: Int, pageSize: Int) {
        // Uses the same endpoint as loadData but with the caller's paging, and routes to
        // getMoreSuccess so the view can append rather than replace.
        val subscriber = mApi.getMyMsgList(pageIndex, pageSize).sanitizeJson().subscribeWith(object : CommonSubscriber<MyMsgData?>(mView) {
            override fun onNext(data: MyMsgData) {
                mView!!.getMoreSuccess(data)
            }
        })

        addSubscribe(subscriber)
    }

    private fun registerEvent() {
        // Reload the message list when a 1006 event arrives, handled on the UI thread
        val disposable = RxBus.toObservable(MsgEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { msgEvent ->
                    if (msgEvent.type == 1006) {
                        loadData()
                    }
                }
        addSubscribe(disposable)
    }
}
