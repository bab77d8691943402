/*
 * Loads the paged product feedback list from a company-specific base URL read from shared
 * preferences. It also reloads the first page whenever a matching event arrives on RxBus. loadData
 * fetches page 1 and calls loadSuccess, while loadMoreData fetches the given page and calls
 * loadMoreSuccess, so the view can replace or append its list.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.ProFeedbackView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.ProFeedbackData
import com.syrira.greentown.mvpbase.model.helper.MsgEvent
import com.syrira.greentown.mvpbase.model.helper.RxBus
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Description:产品意见反馈presenter
 *
 */
class ProFeedbackPresenter(private val mContext: Context) : BasePresenter<ProFeedbackView>() {

    /**
     * Registering in init means the RxBus listener is active as soon as the presenter is
     * constructed.
     */
    init {
        registerEvent()
    }

    //列表数据
    fun loadData() {
        // companyUrl must end with a slash for the path to join correctly. The current time in
        // milliseconds is sent with each request, so every call carries a fresh timestamp.
        val subscriber = mApi.getFeekbackList(
            getSharedPref(mContext).companyUrl + "mhapi/feedback/feedbackList",
            1, System.currentTimeMillis()
        )
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<ProFeedbackData>(mView) {
                override fun onNext(data: ProFeedbackData) {
                    mView!!.loadSuccess(data)
                }
            })
        addSubscribe(subscriber)
    }

    fun loadMoreData(pageIndex: Int) {
        val subscriber = mApi.getFeekbackList(
            getSharedPref(mContext).companyUrl + "mhapi/feedback/feedbackList",
            pageIndex, System.currentTimeMillis()
        )
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<ProFeedbackData>(mView) {
                override fun onNext(data: ProFeedbackData) {
                    mView!!.loadMoreSuccess(data)
                }
            })
        addSubscribe(subscriber)
    }

    private fun registerEvent() {
        addSubscribe(RxBus.toObservable(MsgEvent::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { t ->
                if (t.type == 1008) {
                    loadData()//刷新列表
                }
            })
    }

}
