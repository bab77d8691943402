/*
 * Loads the notice list page by page for a NoticeView: loadData fetches the first page and
 * getMoreNotice a later one, and each result goes to its own view callback.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.qs.greentown.modelmain.view.NoticeView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.NoticeData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class NoticePresenter (private val mContext: Context) : BasePresenter<NoticeView>() {

    fun loadData(pageSize: Int) {
        // The first page is fixed at index 1 and only its size comes from the caller, so
        // getMoreNotice needs later indexes and the same size to keep pages aligned.
        addSubscribe(mApi.getNoticeList(1, pageSize)
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<NoticeData>(mView) {
                override fun onNext(data: NoticeData) {
                    mView!!.loadSuccess(data)
                }
            }))
    }

    fun getMoreNotice(pageIndex: Int, pageSize: Int) {
        addSubscribe(mApi.getNoticeList(pageIndex, pageSize)
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<NoticeData>(mView) {
                override fun onNext(data: NoticeData) {
                    mView!!.loadMoreNoticeSuccess(data)
                }
            }))
    }
}
