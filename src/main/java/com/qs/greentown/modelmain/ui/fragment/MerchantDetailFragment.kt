/*
 * Shows one merchant's goods in a two-column staggered grid. It loads the first page when opened
 * and on pull-to-refresh, and loads further pages as the user scrolls. Requests go through
 * MallPresenter, and results come back through the MallView callbacks, which update the shared
 * list and the paging counters. Tapping an item opens that product's mall H5 page in a web screen.
 * The fragment should be created with newInstance, because initData reads its arguments with !!.
 */
package com.qs.greentown.modelmain.ui.fragment

import android.os.Bundle
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.MallPresenter
import com.qs.greentown.modelmain.ui.adapter.IntegralTicketAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.MallView
import com.syrira.greentown.mvpbase.base.BaseFragment
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.IndexNews
import com.syrira.greentown.mvpbase.model.bean.IntegralBean
import com.syrira.greentown.mvpbase.model.bean.MallHeadData
import com.syrira.greentown.mvpbase.model.bean.MallListData
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import kotlinx.android.synthetic.main.fragment_merchant_detail.*

class MerchantDetailFragment : BaseFragment<MallPresenter>(), MallView {

    private lateinit var adapter: IntegralTicketAdapter
    private var list = arrayListOf<IntegralBean>()

    private var merchantId = 0L
    // Holds the next page number to request. It is 0 until the first page succeeds, then 2, and it
    // rises by one after each extra page loads.
    private var pageIndex = 0
    // Holds the page count reported by the last first-page response, and it bounds load-more.
    private var totalPage = 0
    private var type: Int? = 0

    override fun initPresenter() {
        mPresenter = MallPresenter(mContext)
    }

    override fun getLayoutId() = R.layout.fragment_merchant_detail

    override fun initData() {

        type = arguments!!.getInt(TYPE, 0)
        merchantId = arguments!!.getLong(ID, 0L)
        swipeRefresh.setProgressViewOffset(false, 150, 250)
        swipeRefresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light,
            R.color.holo_red_light, R.color.holo_green_light)
        swipeRefresh.setOnRefreshListener {
            mPresenter.getCommodityList(type, merchantId, 20)
        }

        adapter = IntegralTicketAdapter(list)

        // Elvis binds tighter than !=, so this reads (type ?: 0) != 1. Every type except 1 gets
        // the white header.
        if (type ?: 0 != 1) {
            adapter.setHeaderView(ParkUtils.getWhiteHead(mContext)) //积分系列的顶部header
        }

        // Reuses the empty-circle layout as the empty state, with its add text hidden.
        val emptyView = LayoutInflater.from(context).inflate(R.layout.empty_circle, null)
        val tvText = emptyView.findViewById<TextView>(R.id.tv_add)
        tvText.visibility = View.GONE
        adapter.emptyView = emptyView

        adapter.setOnLoadMoreListener({
            // With pages = 3, pages 2 and 3 load, pageIndex reaches 4, and the next trigger ends
            // paging because 4 > 3.
            if (pageIndex > totalPage) {
                adapter.loadMoreEnd()
            } else {
                mPresenter.getMoreCommodityList(type, merchantId, pageIndex, 20)
            }
        }, merchantDetailRlv)

        adapter.adapterClickWithTrigger {
            // Looks up the clicked item in the same list the adapter was given, so the list must
            // stay in step with what is shown.
            val url = ApiConfig.getMallH5Url(mContext, "/productDetail?id=" + list[it].id)
            ARouterCenter.goWebActivity(url.toString())
        }

        merchantDetailRlv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        merchantDetailRlv.adapter = adapter

        mPresenter.getCommodityList(type, merchantId, 20)
    }

    override fun getCommodityListSuccess(data: MallListData) {
        swipeRefresh.isRefreshing = false
        // Page 1 has just loaded, so the next load-more asks for page 2.
        pageIndex = 2
        totalPage = data.pages
        list.clear()
        list.addAll(data.list)
        adapter.setNewData(list)
    }

    override fun getMoreCommodityListSuccess(data: MallListData) {
        pageIndex ++
        adapter.addData(data.list)
        adapter.loadMoreComplete()
    }

    override fun getHeadBannerSuccess(data: MallHeadData) {}
    override fun exchangeSuccess(msg: Any?) {}

    companion object {
        private const val ID = "merchantId"
        private const val TYPE = "type"

        fun newInstance(type: Int, merchantId: Long): MerchantDetailFragment {
            val fragment = MerchantDetailFragment()
            val bundle = Bundle()
            bundle.putInt(TYPE, type)
            bundle.putLong(ID, merchantId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun haveNews(data: IndexNews) {
    }

    // Either request may fail here, so this stops both the refresh spinner and load-more to leave
    // the list usable again.
    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        swipeRefresh.isRefreshing = false
        adapter.loadMoreFail()
    }
}
