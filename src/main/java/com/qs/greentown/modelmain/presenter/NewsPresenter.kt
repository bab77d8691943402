/*
 * Fetches park news categories and news lists and passes each result to the attached NewsView.
 * Every method builds one request from mApi, applies sanitizeJson, subscribes a CommonSubscriber
 * built with mView, and registers the subscription through addSubscribe. The id "-1" is a special
 * case: its first page comes from a separate recommendation request, and it never fetches further
 * pages.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.qs.greentown.modelmain.view.NewsView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.InfoNewsData
import com.syrira.greentown.mvpbase.model.bean.ParkInfoClassify
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class NewsPresenter(private val mContext: Context) : BasePresenter<NewsView>() {

    fun loadData() {
        // mView!! throws if no view is attached when a result arrives; the same holds in every
        // callback below.
        addSubscribe(mApi.getParkInfoClassify()
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<ParkInfoClassify>(mView) {
                override fun onNext(data: ParkInfoClassify) {
                    mView!!.loadSuccess(data)
                }
            }))
    }

    private fun getCommendList() {
        addSubscribe(mApi.getCommendParkInfoList()
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<InfoNewsData>(mView) {
                override fun onNext(data: InfoNewsData) {
                    mView!!.loadNewsSuccess(data)
                }
            }))
    }

    //id 为 -1 时加载推荐列表
    fun getNewsList(id: String) {
        if ("-1" == id) {
            getCommendList()
        } else {
            // The first page is always page 1 with 10 items. Later pages come from
            // getMoreNewsList, which uses the caller's own index and size.
            addSubscribe(mApi.getParkInfoList(id, 1, 10)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<InfoNewsData>(mView) {
                    override fun onNext(data: InfoNewsData) {
                        mView!!.loadNewsSuccess(data)
                    }
                }))
        }
    }

    fun getMoreNewsList(id: String, pageIndex: Int, pageSize: Int) {
        val data = InfoNewsData()
        // For "-1" no request is made, and the view at once receives a newly constructed
        // InfoNewsData.
        if ("-1" == id) {
            mView!!.loadMoreNewsSuccess(data)
        } else {
            addSubscribe(mApi.getParkInfoList(id, pageIndex, pageSize)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<InfoNewsData>(mView) {
                    override fun onNext(data: InfoNewsData) {
                        mView!!.loadMoreNewsSuccess(data)
                    }
                }))
        }
    }
}
