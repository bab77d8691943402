/*
 * Runs a search screen that shows paged search history while the query field is empty and paged
 * search results while it has text, switching visibility between the two RecyclerViews. Typing
 * calls the presenter, and data comes back through the SearchView callbacks below, which refill
 * list or resultList and refresh the matching adapter. Each list keeps its own next-page index and
 * total page count. A first-page load resets the index to 2, each successful load-more increments
 * it, and load-more ends once the index passes the total. Tapping a history entry is checked
 * first, while tapping a result is added to history before it is opened.
 */
package com.qs.greentown.modelmain.ui.activity.main

import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.SearchPresenter
import com.qs.greentown.modelmain.ui.adapter.SearchHistoryAdapter
import com.qs.greentown.modelmain.ui.adapter.SearchResultAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.SearchView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterChildClickWithTrigger
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.SearchBean
import com.syrira.greentown.mvpbase.model.bean.SearchData
import com.syrira.greentown.mvpbase.model.bean.SearchResult
import com.syrira.greentown.mvpbase.model.helper.AbstractTextChangeWatcher
import com.syrira.greentown.mvpbase.utils.ToastUtil

/**
 * 搜索界面
 */
@Route(path = "/main/search")
class SearchActivity: BaseActivity<SearchPresenter>(),SearchView{

    private lateinit var adapter: SearchHistoryAdapter
    private var list = ArrayList<SearchBean>()
    private var resultList = ArrayList<SearchBean>()
    private lateinit var resultAdapter: SearchResultAdapter
    /**
     * Next history page to request; for example, with pages = 3, the first load sets it to 2,
     * load-more then requests 2 and 3, and at 4 the adapter reports the end.
     */
    private var pageIndex = 0
    /**
     * Same page bookkeeping as pageIndex, but for the result list.
     */
    private var pageIndex2 = 0
    private var totalPage = 0
    private var totalPage2 = 0

    override fun initPresenter() {
        mPresenter = SearchPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_cancel).clickWithTrigger {
            finish()
        }
        // Clears the placeholder on focus; nothing puts it back when focus is lost.
        findViewById<EditText>(R.id.etSearch).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus){
                findViewById<EditText>(R.id.etSearch).hint = ""
            }
        }
        findViewById<EditText>(R.id.etSearch).addTextChangedListener(object : AbstractTextChangeWatcher(){
            override fun afterTextChanged(editable: Editable) {
                // Every text change sends a request, and clearing the field reloads history from
                // its first page.
                if (editable.isNotEmpty()){
                    mPresenter.getSearchResult(editable.toString())
                }else{
                    mPresenter.getHistory()
                }
            }
        })
        adapter = SearchHistoryAdapter(list)
        adapter.setHeaderAndEmpty(true)
        adapter.setOnLoadMoreListener({
            // The comparison is strictly greater-than, so a page equal to the total is still
            // requested.
            if (pageIndex > totalPage){
                adapter.loadMoreEnd()
            }else {
                mPresenter.getMoreHisyoryResult(pageIndex)
            }
        },findViewById(R.id.rv_history))
        adapter.setHeaderView(ParkUtils.getHeadView(mContext,"搜索历史"))
        adapter.setEmptyView(ParkUtils.getEmptyView(mContext,"暂无搜索历史"))
        adapter.adapterClickWithTrigger { position ->
            mPresenter.checkSearch(list[position],position)
        }
        adapter.adapterChildClickWithTrigger { position ->
            mPresenter.deleteHistory(list[position].searchRecordId,position)
        }
        findViewById<RecyclerView>(R.id.rv_history).adapter = adapter

        resultAdapter = SearchResultAdapter(resultList)
        resultAdapter.setHeaderAndEmpty(true)
        resultAdapter.setOnLoadMoreListener({
            if (pageIndex2 > totalPage2){
                resultAdapter.loadMoreEnd()
            }else{
                // The query is read again from the field at load time, so paging follows the
                // current text.
                mPresenter.getMoreSearchResult(findViewById<EditText>(R.id.etSearch).text.toString(),pageIndex2)
            }
        },findViewById(R.id.rv_result))
        resultAdapter.setHeaderView(ParkUtils.getHeadView(mContext,"搜索结果"))
        resultAdapter.setEmptyView(ParkUtils.getEmptyView(mContext,"没有对应结果"))
        resultAdapter.adapterClickWithTrigger { position ->
            mPresenter.addHistory(resultList[position],position)
        }
        findViewById<RecyclerView>(R.id.rv_result).adapter = resultAdapter
        mPresenter.getHistory()
    }

    override fun getHistorySuccess(data: SearchData) {
        findViewById<RecyclerView>(R.id.rv_result).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rv_history).visibility = View.VISIBLE
        totalPage = data.pages
        // The first page has already arrived, so the next request is page 2.
        pageIndex = 2
        list.clear()
        list.addAll(data.partList)
        // Passes the same list instance the adapter was built with, after replacing its contents.
        adapter.setNewData(list)
    }

    override fun getMoreHistorySuccess(data: SearchData) {
        // Advances only on success, so after a failure the same page is requested again.
        pageIndex++
        adapter.addData(data.partList)
        adapter.loadMoreComplete()
    }

    override fun getResultSuccess(data: SearchData) {
        findViewById<RecyclerView>(R.id.rv_history).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rv_result).visibility = View.VISIBLE
        totalPage2 = data.pages
        pageIndex2 = 2
        resultList.clear()
        resultList.addAll(data.partList)
        resultAdapter.setNewData(resultList)
    }

    override fun getMoreResultSuccess(data: SearchData) {
        pageIndex2++
        resultAdapter.addData(data.partList)
        resultAdapter.loadMoreComplete()
    }

    /**
     * Looks up resultList by position, so the tapped item must still sit at that index when this
     * callback runs.
     */
    override fun addHistorySuccess(position: Int) {
        ParkUtils.handleSearchRecord(mContext,resultList[position])
    }

    override fun deleteHistorySuccess(position: Int) {
        list.removeAt(position)
        adapter.setNewData(list)
    }

    override fun checkSuccess(data: SearchResult,position: Int) {
        // Detects a missing target only by an exact match on the returned message text. Such an
        // entry is then dropped from the history shown.
        if (data.message == "该详情不存在"){
            ToastUtil.shortShow("对应的内容不存在")
            list.removeAt(position)
            adapter.setNewData(list)
        }else {
            ParkUtils.handleSearchRecord(mContext, list[position])
        }
    }

    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        // Both adapters are marked failed whichever request failed, because the callback carries
        // no hint of its source.
        adapter.loadMoreFail()
        resultAdapter.loadMoreFail()
    }

}
