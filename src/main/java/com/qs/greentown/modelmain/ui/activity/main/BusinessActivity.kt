/*
 * Shows a paged list of business policy items with pull-to-refresh, load-more paging and a
 * tap-through to a detail page. initData wires the views and asks the presenter for the first page
 * of 10 items. loadSuccess replaces the list and records the total page count. The load-more
 * listener then requests pageIndex while it does not exceed totalPage, and getMoreListSuccess
 * appends each page and advances the counter. showErrorMsg stops both the refresh spinner and the
 * load-more state.
 */
package com.qs.greentown.modelmain.ui.activity.main

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.BusinessPresenter
import com.qs.greentown.modelmain.ui.adapter.BusinessAdapter
import com.qs.greentown.modelmain.ui.widget.SlideInBottomAnimation
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.BusinessView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.BusinessBean
import com.syrira.greentown.mvpbase.model.bean.BusinessData
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import kotlinx.android.synthetic.main.activity_business.*

@Route(path = "/main/business")
class BusinessActivity : BaseActivity<BusinessPresenter>(), BusinessView {
    // Backing list handed to the adapter; refresh clears and refills it, and item clicks index
    // into it.
    private val list = ArrayList<BusinessBean>()
    // Page number to request on the next load-more; it is only meaningful after loadSuccess sets
    // it.
    private var pageIndex = 0
    private var totalPage = 0
    override fun initPresenter() {
        mPresenter = BusinessPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_business
    }

    override fun initData() {
        tv_title.text = "创业政策"
        swipe_refresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light, R.color.holo_red_light, R.color.holo_green_light)
        swipe_refresh.setOnRefreshListener { mPresenter.loadData(10) }
        iv_back.clickWithTrigger {
            finish()
        }
        iv_search.clickWithTrigger {
            ARouterCenter.goSearchActivity()
        }
        adapter = BusinessAdapter(list)
        adapter.emptyView = ParkUtils.getEmptyView(mContext, "暂时还没有创业政策哦~")
        adapter.addHeaderView(ParkUtils.getWhiteHead(mContext))
        adapter.setOnLoadMoreListener({
            // Example: with pages = 3, the first load sets pageIndex to 2, so pages 2 and 3 are
            // fetched; after that pageIndex is 4, which is greater than 3, and loading ends.
            if (pageIndex > totalPage) {
                adapter.loadMoreEnd()
            } else {
                mPresenter.getMoreList(pageIndex, 10)
            }
        }, rv_list)
        adapter.adapterClickWithTrigger {
            // The clicked position indexes straight into list, and the policyId appears both as an
            // argument and as a query parameter on the H5 detail URL.
            ARouterCenter.goBusinessDetailActivity(list[it].policyId, ApiConfig.getNewH5Url(mContext, "newsDetail") + "&policyId=" + list[it].policyId)
        }
        adapter.openLoadAnimation(SlideInBottomAnimation())
        rv_list.adapter=adapter
        mPresenter.loadData(10)
    }

    override fun loadSuccess(data: BusinessData) {
        swipe_refresh.isRefreshing = false
        // The first page is already shown, so the next load-more asks for page 2.
        pageIndex = 2
        totalPage = data.pages
        list.clear()
        list.addAll(data.partList)
        adapter.setNewData(list)
    }

    // Assigned in initData; loadSuccess, getMoreListSuccess and showErrorMsg all touch it, so they
    // depend on initData having run first.
    private lateinit var adapter: BusinessAdapter
    override fun getMoreListSuccess(data: BusinessData) {
        pageIndex++
        adapter.addData(data.partList)
        adapter.loadMoreComplete()
    }

    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        swipe_refresh.isRefreshing = false
        // A failed request ends the pull-to-refresh spinner and marks the pending load-more as
        // failed.
        adapter.loadMoreFail()
    }
}
