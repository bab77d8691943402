/*
 * Loads the data behind IndexView, each piece by its own request: index data, the entrance
 * suspension list, good firms, integral adverts, news, and the checkIsCan check. Each result is
 * passed to a matching IndexView callback, which throws when no view is attached. A message-bus
 * listener is registered at construction; it receives MsgEvent items on the main thread but takes
 * no action on them. The calls are independent of each other and may be made in any order.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.IndexView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.AppEntrance
import com.syrira.greentown.mvpbase.model.bean.IndexData
import com.syrira.greentown.mvpbase.model.bean.IndexGoodFirmsData
import com.syrira.greentown.mvpbase.model.bean.IndexNews
import com.syrira.greentown.mvpbase.model.bean.IntegralAdvBean
import com.syrira.greentown.mvpbase.model.helper.MsgEvent
import com.syrira.greentown.mvpbase.model.helper.RxBus
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class IndexPresenter(context: Context) : BasePresenter<IndexView>() {
    private val mContext = context

    init {
        registerEvent()
    }

    fun loadData() {
        addSubscribe(mApi.getIndexData()
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<IndexData>(mView) {
                    override fun onNext(data: IndexData) {
                        mView?.loadSuccess(data) ?: throw NullPointerException()
                    }
                }))
    }

    fun appEntranceSuspensionList() {
        addSubscribe(mApi.appEntranceSuspensionList()
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ArrayList<AppEntrance>>(mView) {
                    override fun onNext(data: ArrayList<AppEntrance>) {
                        // The whole list is passed on as received, including when it is empty.
                        mView?.appEntranceSuspensionListSuccess(data) ?: throw java.lang.NullPointerException()
                    }

                }))

    }

    fun getGoodFirms() {
        addSubscribe(mApi.getGoodFirms()
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<IndexGoodFirmsData>(mView) {
                    override fun onNext(data: IndexGoodFirmsData) {
                        mView?.getGoodFirmsSuccess(data) ?: throw java.lang.NullPointerException()
                    }

                }))
    }

    fun getIntegralAdv() {
        addSubscribe(mApi.getIntegralAdv()
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Array<IntegralAdvBean>>(mView) {
                    // The result arrives as an array, not a list, and is forwarded unchanged.
                    override fun onNext(data: Array<IntegralAdvBean>) {
                        mView?.getIntegralAdvSuccess(data) ?: throw NullPointerException()
                    }

                }))
    }

    fun haveNews() {
        // Without a stored token no request is made, and haveNews on the view is never called.
        if (getSharedPref(mContext).token != "") {
            addSubscribe(mApi.getIndexNews()
                    .sanitizeJson()
                    .subscribeWith(object : CommonSubscriber<IndexNews>(mView) {
                        override fun onNext(data: IndexNews) {
                            mView?.haveNews(data) ?: throw java.lang.NullPointerException()
                        }

                    }))
        }
    }

    private fun registerEvent() {
        // Subscribed on an IO thread with delivery on the main thread.
        val pSubscription = RxBus.toObservable(MsgEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { event ->
                    // events are read but not acted on here
                    event.type
                })
        // Handed to addSubscribe like the request subscriptions.
        addSubscribe(pSubscription)
    }

    fun checkIsCan() {
        // Unlike the other index calls, this one builds its URL from the stored mortarUrl and
        // sends the current time in milliseconds with it.
        addSubscribe(mApi.checkIsCan(getSharedPref(mContext).mortarUrl + "api/propertyApi/checkIsCan", System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(data: Any) {
                    }
                    // The response body is ignored; reaching completion alone counts as success,
                    // so an error skips checkIsCanSuccess.
                    override fun onComplete() {
                        mView?.checkIsCanSuccess() ?:throw java.lang.NullPointerException()
                    }
                }))
    }

}
