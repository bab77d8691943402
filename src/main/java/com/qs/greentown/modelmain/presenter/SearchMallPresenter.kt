/*
 * Runs commodity searches for SearchMallView in pages of 10. getSearchResult requests the first
 * page and reports through getResultSuccess. getMoreSearchResult reports through
 * getMoreResultSuccess so the view can append. The call takes no URL built from shared
 * preferences.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.SearchMallView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.SearchMallData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class SearchMallPresenter(private val mContext: Context) : BasePresenter<SearchMallView>() {
    fun getSearchResult(content: String) {
        mApi.commoditySearch(content, 1, 10).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<SearchMallData>(mView) {
                    override fun onNext(data: SearchMallData) {
                        mView!!.getResultSuccess(data)
                    }
                }).apply { addSubscribe(this) }
    }

    fun getMoreSearchResult(content: String, pageSize: Int) {
        // pageSize goes into the slot where getSearchResult passes 1, while the third argument
        // stays 10.
        mApi.commoditySearch(content, pageSize, 10).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<SearchMallData>(mView) {
                    override fun onNext(data: SearchMallData) {
                        mView!!.getMoreResultSuccess(data)
                    }
                }).apply { addSubscribe(this) }
    }
}
