/*
 * Shows a paged company list with pull-to-refresh and load-more. initData wires the views, sets up
 * the adapter and starts the first page through the presenter. loadSuccess replaces the list and
 * resets paging. loadMoreSuccess appends a page and advances pageIndex. showErrorMsg stops the
 * spinner and marks load-more as failed.
 */
package com.qs.greentown.modelmain.ui.activity.main

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.ParkShowPresenter
import com.qs.greentown.modelmain.ui.adapter.CompanyShowAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.ParkShowView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.CompanyShowBean
import com.syrira.greentown.mvpbase.model.bean.CompanyShowData
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import kotlinx.android.synthetic.main.activity_park_show.*

/**
 * 园区展示界面
 */
@Route(path = "/main/parkShow")
class ParkShowActivity : BaseActivity<ParkShowPresenter>(), ParkShowView {

    override fun initPresenter() {
        mPresenter = ParkShowPresenter(mContext)
    }

    private lateinit var adapter: CompanyShowAdapter

    // 总分页数
    private var totalPage = 0
    // 当前页数
    private var pageIndex = 0

    private var list = arrayListOf<CompanyShowBean>()

    override fun getLayoutId(): Int {
        return R.layout.activity_park_show
    }

    override fun initData() {
        tv_title.text = "企业展示"
        // 返回
        iv_back.clickWithTrigger {
            finish()
        }
        // 搜索
        iv_search.clickWithTrigger {
            ARouterCenter.goSearchActivity()
        }
        // 下拉刷新
        swipe_refresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light, R.color.holo_red_light, R.color.holo_green_light)
        swipe_refresh.setOnRefreshListener {
            mPresenter.loadData()
        }
        adapter = CompanyShowAdapter(list)
        adapter.emptyView = ParkUtils.getEmptyView(mContext, "暂时还没有对应的公司")
        adapter.setOnLoadMoreListener({
            // pageIndex holds the next page to request. With pages = 3, pages 2 and 3 are fetched,
            // then pageIndex reaches 4 and the list is closed.
            if (pageIndex > totalPage) {
                adapter.loadMoreEnd()
            } else {
                mPresenter.loadMoreData(pageIndex, 10)
            }
        }, rv_list)
        adapter.adapterClickWithTrigger{
            // The detail URL is the H5 base for "enterpriseDetails" with the company's showId
            // appended as an id parameter, taken by tapped position from list.
            ARouterCenter.goCompanyDetailActivity(list[it].showId, ApiConfig.getNewH5Url(mContext, "enterpriseDetails") + "&id=" + list[it].showId)
        }
        //设置动画
        adapter.openLoadAnimation()
        rv_list.adapter = adapter

        mPresenter.loadData()
    }

    override fun loadSuccess(data: CompanyShowData) {
        swipe_refresh.isRefreshing = false

        totalPage = data.pages
        // Page 1 just arrived, so the next load-more asks for page 2; a pull-to-refresh also
        // resets paging here.
        pageIndex = 2

        list.clear()
        list.addAll(data.partList)
        adapter.setNewData(list)
    }

    override fun loadMoreSuccess(data: CompanyShowData) {
        // pageIndex advances only on success, so after a failure the same page is requested again.
        pageIndex++
        adapter.addData(data.partList)
        adapter.loadMoreComplete()
    }

    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        swipe_refresh.isRefreshing = false
        // This runs for both refresh and load-more errors, so both indicators are reset whichever
        // request failed.
        adapter.loadMoreFail()
    }

}
