/*
 * Shows one tab of the user's ticket package: tickets of one kind (tType) in one state (tState).
 * The tab has pull-to-refresh, paging, and item clicks that open a detail or estimate screen. The
 * hosting MyTicketPackageActivity is captured in onAttach and is later given a listener so it can
 * make this tab reload. Presenter results come back through loadSuccess and loadMoreSuccess, which
 * rewrite each item's type before it reaches the adapter. pageIndex and totalPage carry the paging
 * state between those calls.
 */
package com.qs.greentown.modelmain.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.TicketPackagePresenter
import com.qs.greentown.modelmain.ui.activity.needlogin.MyTicketPackageActivity
import com.qs.greentown.modelmain.ui.adapter.TicketPackageAdapter
import com.qs.greentown.modelmain.view.TicketPackageView
import com.syrira.greentown.mvpbase.base.BaseFragment
import com.syrira.greentown.mvpbase.extension.adapterChildClickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.CancelAfterVerificationResultData
import com.syrira.greentown.mvpbase.model.bean.TicketPackageBean
import com.syrira.greentown.mvpbase.model.bean.TicketPackageData
import kotlinx.android.synthetic.main.fragment_ticket_package_inner.*

class TicketPackageInnerFragment : BaseFragment<TicketPackagePresenter>(), TicketPackageView {


    private var totalPage = 0
    private var pageIndex = 0

    private var tState = 0
    // This initializer is overwritten in initData, where a missing argument gives 0, not 2.
    private var tType = 2

    private var list = arrayListOf<TicketPackageBean>()
    private var adapter: TicketPackageAdapter? = null
    private lateinit var mtActivity: MyTicketPackageActivity

    companion object {
        private const val ARG_TSTATE = "ticketState"
        private const val ARG_TTYPE = "ticketType"
        fun newInstance(ticketState: Int, ticketType: Int) =
                TicketPackageInnerFragment().apply {
                    arguments = Bundle().apply {
                        putInt(ARG_TSTATE, ticketState)
                        putInt(ARG_TTYPE, ticketType)
                    }
                }
    }

    override fun initPresenter() {
        mPresenter = TicketPackagePresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.fragment_ticket_package_inner

    override fun initData() {
        tState = arguments!!.getInt(ARG_TSTATE, 0)
        tType = arguments!!.getInt(ARG_TTYPE, 0)

        //下拉刷新
        swipeRefresh.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_orange_light, R.color.holo_red_light,
                R.color.holo_green_light)
        swipeRefresh.setOnRefreshListener {
            // A refresh always reloads the first page with a page size of 10, the same size that
            // load-more uses.
            mPresenter.loadData(tType, tState, 10)
        }
        adapter = TicketPackageAdapter(list)
        val view = LayoutInflater.from(context).inflate(R.layout.empty_circle, null)
        val tvAdd = view.findViewById<TextView>(R.id.tv_add)
        // The empty-state layout is reused here with its add button hidden.
        tvAdd.visibility = View.GONE

        adapter?.setEmptyView(view)
        adapter?.setOnLoadMoreListener({
            // After a refresh pageIndex is 2 and goes up by one per loaded page. Paging ends once
            // pageIndex passes totalPage, so with Pages = 2 the check stops at pageIndex 3.
            if (pageIndex > totalPage) {
                adapter?.loadMoreEnd()
            } else {
                mPresenter.loadMoreData(tType, tState, pageIndex, 10)
            }
        }, ticketPackageRlv)
        //item的点击事件
        adapter?.adapterChildClickWithTrigger { position ->
            if (tState == 1) {
                // Only states 1 and 2 open a screen, and clicks in any other state do nothing.
                // Both routes pass the tab's own type and state and use request code 100.
                ARouterCenter.goTicketDetailActivity(
                        list[position].id, tType, tState, mActivity, 100)
            } else if (tState == 2) {
                ARouterCenter.goEstimateTicketActivity(list[position].id, tType, tState, mActivity, 100)
            }
        }
        ticketPackageRlv.adapter = adapter

        mPresenter.loadData(tType, tState, 10)
        // The activity's type and state arguments are ignored, and the tab reloads with its own
        // tType and tState. This relies on onAttach having already set mtActivity.
        mtActivity.setRefreshDataListener(object : MyTicketPackageActivity.OnRefreshData {
            override fun refreshData(type: Int?, state: Int?) {
                mPresenter.loadData(tType, tState, 10)
            }
        })

    }

    override fun loadSuccess(data: TicketPackageData) {
        swipeRefresh.isRefreshing = false
        totalPage = data.Pages
        pageIndex = 2
        list.clear()
        // Maps the tab type onto each item's type field. Tab type 2 marks items as 1 and tab type
        // 1 marks items as 2, while any other tType leaves the items as received.
        if (tType == 2) {
            for (i in 0 until data.list.size) {
                data.list[i].type = 1
            }

        }
        if (tType == 1) {

            for (i in 0 until data.list.size) {
                data.list[i].type = 2
            }
        }

        list.addAll(data.list)
        adapter?.setNewData(list)
    }

    override fun loadMoreSuccess(data: TicketPackageData) {
        // It advances only on success, so a failed page is requested again.
        pageIndex += 1
        // Applies the same remap as loadSuccess, but only to the new page before it is appended.
        if (tType == 2) {

            for (i in 0 until data.list.size) {
                data.list[i].type = 1
            }

        }
        if (tType == 1) {
            for (i in 0 until data.list.size) {
                data.list[i].type = 2
            }
        }

        adapter?.addData(data.list)
        adapter?.loadMoreComplete()
    }

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        // The cast throws if the host is not a MyTicketPackageActivity, so this fragment works
        // only inside that activity.
        mtActivity = activity as MyTicketPackageActivity
    }

    override fun getTicketDetailSuccess(data: CancelAfterVerificationResultData) {
    }

    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        swipeRefresh.isRefreshing = false
        // Both indicators are reset because the error may come from either a refresh or a
        // load-more.
        adapter?.loadMoreFail()
    }
}
