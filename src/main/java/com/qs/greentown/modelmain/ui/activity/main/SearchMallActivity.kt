/*
 * Searches mall products as the user types and shows them in a paged list whose items open a
 * product page. Each non-empty edit asks the presenter for the first page, and the presenter
 * answers through getResultSuccess, getMoreResultSuccess or showErrorMsg. pageIndex and totalPage
 * are shared between the load-more listener and these callbacks, so paging only works after a
 * first-page result has arrived.
 */
package com.qs.greentown.modelmain.ui.activity.main

import android.text.Editable
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.SearchMallPresenter
import com.qs.greentown.modelmain.ui.adapter.SearchResultAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.SearchMallView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.SearchBean
import com.syrira.greentown.mvpbase.model.bean.SearchMallData
import com.syrira.greentown.mvpbase.model.helper.AbstractTextChangeWatcher
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import kotlinx.android.synthetic.main.activity_search_mall.*

@Route(path = "/main/searchMall")
class SearchMallActivity : BaseActivity<SearchMallPresenter>(), SearchMallView {

    // The next page to request. It is set to 2 after a first-page result and goes up by one for
    // each further page.
    private var pageIndex = 0
    private var totalPage = 0
    private var resultList: ArrayList<SearchBean> = ArrayList()
    private lateinit var resultAdapter: SearchResultAdapter

    override fun initPresenter() {
        mPresenter = SearchMallPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_mall
    }

    override fun initData() {
        tv_cancel.clickWithTrigger {
            finish()
        }
        // The hint is cleared when the box gains focus and is not put back when focus is lost.
        etSearch.setOnFocusChangeListener { view, b ->
            if (b)
                etSearch.hint = ""
        }
        etSearch.addTextChangedListener(object : AbstractTextChangeWatcher() {
            override fun afterTextChanged(editable: Editable) {
                // Clearing the box sends no request, so the last results stay on screen.
                if (editable.isNotEmpty()) {
                    mPresenter.getSearchResult(editable.toString())
                }
            }
        })
        //设置结果
        resultAdapter = SearchResultAdapter(resultList)
        resultAdapter.setHeaderAndEmpty(true)
        resultAdapter.setOnLoadMoreListener({
            // With pages = 3, the first search sets pageIndex to 2, and loading pages 2 and 3
            // raises it to 4. Since 4 > 3, loading then ends.
            if (pageIndex > totalPage) {
                resultAdapter.loadMoreEnd()
            } else {
                //请求下一页
                mPresenter.getMoreSearchResult(etSearch.text.toString(), pageIndex)
            }
        }, rv_result)
        resultAdapter.setHeaderView(ParkUtils.getHeadView(mContext, "搜索结果"))
        resultAdapter.setEmptyView(ParkUtils.getEmptyView(mContext, "没有对应结果"))
        // Position i indexes resultList directly, and that item's searchRecordContentId builds the
        // mall detail URL.
        resultAdapter.adapterClickWithTrigger { i ->
            ARouterCenter.goWebActivity(ApiConfig.getMallH5Url(mContext, "/productDetail?id=${resultList[i].searchRecordContentId}").toString(), 0, true)
            setResult(900)
            finish()
        }
        rv_result.adapter = resultAdapter
    }

    override fun getResultSuccess(data: SearchMallData) {
        rv_result.visibility = View.VISIBLE
        totalPage = data.pages
        pageIndex = 2
        // The list is cleared and refilled rather than replaced, because the adapter and the click
        // handler both hold this same list.
        resultList.clear()
        resultList.addAll(data.partList)
        resultAdapter.setNewData(resultList)
    }

    override fun getMoreResultSuccess(data: SearchMallData) {
        pageIndex += 1
        resultAdapter.addData(data.partList)
        resultAdapter.loadMoreComplete()
    }

    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        // Any error also marks the pending load-more as failed, even when the failed request was a
        // first-page search.
        resultAdapter.loadMoreFail()
    }
}
