/*
 * Search view contract: results and history each have an initial and a load-more callback, and all
 * four carry SearchData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.SearchData
import com.syrira.greentown.mvpbase.model.bean.SearchResult

/**
 * 类描述：搜索Iview
 */

interface SearchView: BaseView{
    fun getResultSuccess(data : SearchData)
    fun getMoreResultSuccess(data : SearchData)
    fun getHistorySuccess(data :SearchData)
    fun getMoreHistorySuccess(data : SearchData)
    /**
     * The delete and add history callbacks report only an Int position, not the changed data.
     */
    fun deleteHistorySuccess(position : Int)
    fun addHistorySuccess(position : Int)
    fun checkSuccess(data : SearchResult, position : Int)
}
