/*
 * Loads circle categories and paged circle lists, sends likes, and refreshes the attached
 * FriendCircleView when a matching bus event arrives. The constructor subscribes to RxBus before
 * any load call, so refresh events are heard for as long as the presenter lives. Each result goes
 * to its own view callback, and every callback throws when no view is attached.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.FriendCircleView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.CircleListData
import com.syrira.greentown.mvpbase.model.bean.CircleTypeData
import com.syrira.greentown.mvpbase.model.helper.MsgEvent
import com.syrira.greentown.mvpbase.model.helper.RxBus
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class FriendCirclePresenter(context: Context) : BasePresenter<FriendCircleView>()  {
    private val mContext = context
    /**
     * Registers the bus listener at construction, so it is live before loadData is first called.
     */
    init {
        registerEvent()
    }
    fun loadData() {
        addSubscribe(mApi.getCircleType()
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<CircleTypeData>(mView) {
                    override fun onNext(data: CircleTypeData) {
                        mView?.loadSuccess(data) ?: throw NullPointerException()
                    }
                }))
    }

    fun getCircleList(tagId: Int) {
        // The first page is fixed at page 1 with 10 items and goes to getListSuccess, while
        // getMoreList lets the caller choose page and size.
        addSubscribe(mApi.getCircleList(tagId, 1, 10)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<CircleListData>(mView) {
                    override fun onNext(data: CircleListData) {
                        mView?.getListSuccess(data) ?: throw NullPointerException()
                    }
                }))
    }

    fun getMoreList(
            tagId: Int,
            pageIndex: Int,
            pageSize: Int) {
        addSubscribe(mApi.getCircleList(tagId, pageIndex, pageSize)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<CircleListData>(mView) {
                    override fun onNext(data: CircleListData) {
                        mView?.loadMoreDataSuccess(data) ?: throw NullPointerException()
                    }
                }))
    }

    fun circleDianZ(id : Long) {
        addSubscribe(mApi.circleDianz(id)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    // Any emitted value counts as a successful like; the payload itself is
                    // ignored.
                    override fun onNext(data: Any) {
                        mView?.dianZSuccess() ?: throw NullPointerException()
                    }
                }))
    }

    private fun registerEvent() {
        val pSubscription = RxBus.toObservable(MsgEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { event ->
                    when (event.type) {
                        // circle refresh event
                        1005 -> {
                            mView?.refreshCircle() ?: throw NullPointerException()
                        }
                        else -> {
                        }
                    }
                })
        // Handed to addSubscribe alongside the request subscriptions.
        addSubscribe(pSubscription)
    }

}
