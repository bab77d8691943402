/*
 * Feeds the daily assessment record page from archivesUrl endpoints: a paged record list filtered
 * by first and second area ids, a paged message list, the area data, record counts and unread
 * status. Each paged list has two calls. One always asks for page 1 and the other takes the
 * caller's pageIndex, both with pageSize 10, and their results go to separate view callbacks (for
 * example loadDataSuccess and loadMoreSuccess). No call here shows a loading dialog.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber
import com.qs.greentown.modelmain.view.AssessDailyRecordView
import com.syrira.greentown.mvpbase.model.bean.AssessAreaData
import com.syrira.greentown.mvpbase.model.bean.AssessDailyRecordData
import com.syrira.greentown.mvpbase.model.bean.AssessMessageData
import com.syrira.greentown.mvpbase.model.bean.AssessMessageIsReadData
import com.syrira.greentown.mvpbase.model.bean.AssessRecordCountData

class AssessDailyRecordPresenter(private val mContext: Context) : BasePresenter<AssessDailyRecordView>() {

    /**
     * This size is shared by both paged lists. Since the first page is 1, pageIndex 3 asks for
     * items 21 to 30.
     */
    private val pageSize = 10

    /**
     * Always requests page 1, and the presenter keeps no page counter, so the caller must track
     * the next pageIndex itself.
     */
    fun loadData(firstAreaId: String, secondAreaId: String) {
        addSubscribe(
            mApi.getAssessDailyRecordList(
                mContext.getSharedPref().archivesUrl + "api/user/getAssessDailyRecordList",
                1, pageSize, firstAreaId, secondAreaId, System.currentTimeMillis()
            ).sanitizeJson().subscribeWith(object : CommonSubscriber<AssessDailyRecordData>(mView) {
                override fun onNext(data: AssessDailyRecordData) {
                    mView!!.loadDataSuccess(data)
                }
            })
        )
    }

    /**
     * pageIndex is sent exactly as given, so the caller is responsible for passing 2, 3 and so on.
     */
    fun loadMoreData(firstAreaId: String, secondAreaId: String, pageIndex: Int) {
        addSubscribe(
            mApi.getAssessDailyRecordList(
                mContext.getSharedPref().archivesUrl + "api/user/getAssessDailyRecordList",
                pageIndex, pageSize, firstAreaId, secondAreaId, System.currentTimeMillis()
            ).sanitizeJson().subscribeWith(object : CommonSubscriber<AssessDailyRecordData>(mView) {
                override fun onNext(data: AssessDailyRecordData) {
                    mView!!.loadMoreSuccess(data)
                }
            })
        )
    }

    /**
     * Messages are not filtered by area and always start at page 1.
     */
    fun assessMessageList() {
        addSubscribe(
            mApi.assessMessageList(
                mContext.getSharedPref().archivesUrl + "api/user/assessMessageList",
                1, pageSize, System.currentTimeMillis()
            ).sanitizeJson().subscribeWith(object : CommonSubscriber<AssessMessageData>(mView) {
                override fun onNext(data: AssessMessageData) {
                    mView!!.loadMessageSuccess(data)
                }
            })
        )
    }

    /**
     * Works like assessMessageList but uses the caller's pageIndex and reports through
     * loadMoreMessageSuccess.
     */
    fun moreAssessMessageList(pageIndex: Int) {
        addSubscribe(
            mApi.assessMessageList(
                mContext.getSharedPref().archivesUrl + "api/user/assessMessageList",
                pageIndex, pageSize, System.currentTimeMillis()
            ).sanitizeJson().subscribeWith(object : CommonSubscriber<AssessMessageData>(mView) {
                override fun onNext(data: AssessMessageData) {
                    mView!!.loadMoreMessageSuccess(data)
                }
            })
        )
    }

    fun loadAreaData() {
        addSubscribe(
            mApi.loadAreaData(mContext.getSharedPref().archivesUrl + "api/user/loadAreaData")
                .sanitizeJson().subscribeWith(object : CommonSubscriber<AssessAreaData>(mView) {
                    override fun onNext(data: AssessAreaData) {
                        mView!!.loadAreaDataSuccess(data)
                    }
                })
        )
    }

    /**
     * Sends channelId and phone from shared preferences and, unlike the other calls, no timestamp.
     */
    fun recordCount() {
        addSubscribe(
            mApi.recordCount(
                mContext.getSharedPref().archivesUrl + "api/user/recordCount",
                mContext.getSharedPref().channelId, mContext.getSharedPref().phone
            ).sanitizeJson().subscribeWith(object : CommonSubscriber<AssessRecordCountData>(mView) {
                override fun onNext(data: AssessRecordCountData) {
                    mView!!.recordCountSuccess(data)
                }
            })
        )
    }

    /**
     * Sends only the current time, and the result goes straight to notReadSuccess.
     */
    fun notRead() {
        addSubscribe(
            mApi.notRead(mContext.getSharedPref().archivesUrl + "api/user/notRead", System.currentTimeMillis())
                .sanitizeJson().subscribeWith(object : CommonSubscriber<AssessMessageIsReadData>(mView) {
                    override fun onNext(data: AssessMessageIsReadData) {
                        mView!!.notReadSuccess(data)
                    }
                })
        )
    }
}
