/*
 * Drives a search screen backed by SearchView: keyword search with paging, a paged history list,
 * and add, delete and check actions on single records. Searches and history both go through
 * getSearchList, with history passing empty content. Each method routes its response to its own
 * view callback. The record-level actions carry a list position that is echoed back on success,
 * and every subscription is registered with addSubscribe.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.SearchView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.SearchBean
import com.syrira.greentown.mvpbase.model.bean.SearchData
import com.syrira.greentown.mvpbase.model.bean.SearchResult
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class SearchPresenter(private val mContext: Context) : BasePresenter<SearchView>() {

    fun getSearchResult(content: String) {
        mApi.getSearchList(content, 1, 10).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<SearchData>(mView) {
                    override fun onNext(data: SearchData) {
                        mView!!.getResultSuccess(data)
                    }
                }).apply { addSubscribe(this) }
    }

    fun getMoreSearchResult(content: String, pageSize: Int) {
        mApi.getSearchList(content, pageSize, 10).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<SearchData>(mView) {
                    override fun onNext(data: SearchData) {
                        mView!!.getMoreResultSuccess(data)
                    }
                }).apply { addSubscribe(this) }
    }

    /**
     * Same request as getSearchResult but with empty content and page 1; only the receiving
     * callback differs.
     */
    fun getHistory() {
        mApi.getSearchList("", 1, 10).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<SearchData>(mView) {
                    override fun onNext(data: SearchData) {
                        mView!!.getHistorySuccess(data)
                    }
                }).apply { addSubscribe(this) }
    }

    /**
     * pageIndex takes the slot that getHistory fills with 1, while the page size stays 10.
     */
    fun getMoreHisyoryResult(pageIndex: Int) {
        mApi.getSearchList("", pageIndex, 10).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<SearchData>(mView) {
                    override fun onNext(data: SearchData) {
                        mView!!.getMoreHistorySuccess(data)
                    }
                }).apply { addSubscribe(this) }
    }

    fun deleteHistory(id: Long, position: Int) {
        // The response body is ignored. Only on success is the caller's position passed back to
        // the view unchanged.
        mApi.deleteSearchHistory(id).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(data: Any) {
                        mView!!.deleteHistorySuccess(position)
                    }
                }).apply { addSubscribe(this) }
    }

    fun addHistory(s: SearchBean, position: Int) {
        // Sends four fields of the SearchBean. The position is never sent and is only handed back
        // through addHistorySuccess.
        mApi.addSearchHistory(s.searchRecordName, s.searchRecordType, s.searchRecordContentId, s.searchRecordId).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(data: Any) {
                        mView!!.addHistorySuccess(position)
                    }
                }).apply { addSubscribe(this) }
    }

    fun checkSearch(s: SearchBean, position: Int) {
        // Sends the record's type, content id and record id but not its name, then pairs the
        // returned SearchResult with the caller's position.
        mApi.checkSearch(s.searchRecordType, s.searchRecordContentId, s.searchRecordId).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<SearchResult>(mView) {
                    override fun onNext(data: SearchResult) {
                        mView!!.checkSuccess(data, position)
                    }
                }).apply { addSubscribe(this) }
    }
}
