/*
 * Shows a company's meter list with two tabs, a search box, pull-to-refresh and paged load-more.
 * The tab labelled "电表" requests type 2 and the other tab requests type 1. Every request goes
 * through the presenter. Results come back through loadSuccess, which replaces the first page, and
 * loadMoreSuccess, which appends a page. The list, pageIndex, totalPage and searchCondition are
 * shared state among these callbacks. Each onResume calls selectTab again, so returning to the
 * screen reloads the first page without a filter.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.InstrumentPresenter
import com.qs.greentown.modelmain.ui.adapter.InstrumentAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.InstrumentView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.sharedPref
import com.syrira.greentown.mvpbase.model.bean.Instrument
import com.syrira.greentown.mvpbase.model.bean.InstrumentData
import com.syrira.greentown.mvpbase.model.bean.UseInfoBean
import kotlinx.android.synthetic.main.activity_instrument.*

@Route(path = "/needLogin/instrument")
class InstrumentActivity : BaseActivity<InstrumentPresenter>(), InstrumentView {

    private var companyId = 0
    // Page number for the next load-more request; it is set to 2 after a first page arrives and
    // raised after each extra page.
    private var pageIndex = 0
    // Holds data.total from the last first-page load; only load-more compares pageIndex against
    // it.
    private var totalPage = 0
    // Kept so load-more pages use the same filter as the search; refresh and tab switches reset it
    // to empty.
    private var searchCondition = ""
    // The adapter displays this same list, so item clicks can index it by adapter position.
    private var list = ArrayList<Instrument>()
    private lateinit var adapter: InstrumentAdapter

    companion object {
        /**
         * Tracks the selected tab as 2 or 1; only selectTab sets it.
         */
        var instrumentType = 2
    }

    override fun initPresenter() {

        mPresenter = InstrumentPresenter(mContext)

    }

    override fun getLayoutId(): Int {

        return R.layout.activity_instrument

    }

    override fun initData() {

        // An empty userInfo skips parsing, so companyId stays 0.
        if (sharedPref.userInfo != "") {
            val user = Gson().fromJson(sharedPref.userInfo, UseInfoBean::class.java).user
            // Only a number is taken; otherwise companyId stays 0 and requests are sent with
            // 0.
            if (user.companyId is Number) {
                companyId = (user.companyId as Number).toInt()
            }
        }

        //  -------初始化标题-----------
        tv_title.text = "水电抄表"
        iv_back.clickWithTrigger { finish() }

        //  -------初始化搜索框的逻辑-----
        et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard(et_search)
                val condition = v.text.toString().trim()
                searchCondition = condition
                // The selection state of the electric tab decides whether type 2 or type 1 is
                // searched.
                if (tv_instrument_electric.isSelected) {
                    mPresenter.loadData(2, condition, companyId)
                } else {
                    mPresenter.loadData(1, condition, companyId)
                }
            }
            // Returning false leaves the editor action unconsumed.
            false
        }

        swipe_refresh.setColorSchemeResources(
                R.color.holo_blue_bright,
                R.color.holo_orange_light,
                R.color.holo_red_light,
                R.color.holo_green_light)

        swipe_refresh.setOnRefreshListener {
            // A pull-to-refresh drops any search, so the first page comes back unfiltered.
            searchCondition = ""
            if (tv_instrument_electric.isSelected) {
                mPresenter.loadData(2, "", companyId)
            } else {
                mPresenter.loadData(1, "", companyId)
            }
        }

        adapter = InstrumentAdapter(list)
        adapter.setEmptyView(ParkUtils.getEmptyView(mContext, "暂无数据", -1))
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // For example, after a first load pageIndex is 2; if data.total was 1, then 2 > 1 and
            // the list ends without another request.
            if (pageIndex > totalPage) {
                adapter.loadMoreEnd()
            } else {
                if (tv_instrument_electric.isSelected) {
                    mPresenter.loadMoreData(2, searchCondition, pageIndex, companyId)
                } else {
                    mPresenter.loadMoreData(1, searchCondition, pageIndex, companyId)
                }
            }
        }, rv_list)
        // The tab state at click time, not at load time, picks the detail type passed along with
        // the item's instrumentId.
        adapter.adapterClickWithTrigger { position ->
            if (tv_instrument_electric.isSelected) {
                ARouterCenter.goInstrumentDetailActivity(2, list[position].instrumentId)
            } else {
                ARouterCenter.goInstrumentDetailActivity(1, list[position].instrumentId)
            }
        }
        rv_list.adapter = adapter

        // Starts on the electric tab; the selectTab call in onResume then issues the first
        // request.
        tv_instrument_electric.isSelected = true
        tv_instrument_electric.clickWithTrigger {
            selectTab(tv_instrument_electric, tv_instrument_water)
            swipe_refresh.visibility = View.VISIBLE
        }
        tv_instrument_water.clickWithTrigger {
            selectTab(tv_instrument_water, tv_instrument_electric)
            swipe_refresh.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-selects the current tab, which clears the search and reloads page one.
        if (tv_instrument_electric.isSelected) {
            selectTab(tv_instrument_electric, tv_instrument_water)
        } else {
            selectTab(tv_instrument_water, tv_instrument_electric)
        }
    }

    override fun loadSuccess(data: InstrumentData) {
        rv_list.visibility = View.VISIBLE
        swipe_refresh.isRefreshing = false
        totalPage = data.total
        // Page 1 has just been loaded, so the next load-more asks for page 2.
        pageIndex = 2
        list.clear()
        list.addAll(data.dataMapList)
        adapter.setNewData(list)
    }

    override fun loadMoreSuccess(data: InstrumentData) {
        // Advances the page before the items are appended.
        pageIndex++
        adapter.addData(data.dataMapList)
        adapter.loadMoreComplete()
    }

    /**
     * tab----切换到对应的 tab，显示对应的指示条并加载对应类型的数据
     */
    private fun selectTab(tab1: TextView, tab2: TextView) {
        tab1.isSelected = true
        tab2.isSelected = false
        searchCondition = ""
        // The type is chosen from the tab's label text, not from which view was passed in.
        if (tab1.text == "电表") {
            instrumentType = 2
            v_1.visibility = View.VISIBLE
            v_2.visibility = View.INVISIBLE
            mPresenter.loadData(2, "", companyId)
        } else {
            instrumentType = 1
            v_1.visibility = View.INVISIBLE
            v_2.visibility = View.VISIBLE
            mPresenter.loadData(1, "", companyId)
        }
    }

    /**
     * 隐藏键盘
     */
    private fun hideKeyboard(view: View) {
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    // A failure stops both the refresh spinner and the load-more footer, whichever request failed.
    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        swipe_refresh.isRefreshing = false
        adapter.loadMoreFail()
    }

}
