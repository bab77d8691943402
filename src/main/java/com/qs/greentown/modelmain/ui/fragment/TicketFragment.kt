/*
 * Shows one category of park tickets in a paged list with pull-to-refresh. The category id comes
 * in through the arguments bundle that newInstance builds. initData wires the refresh and
 * load-more callbacks to the presenter, which answers through the TicketView callbacks below.
 * pageIndex and totalPage are shared by those callbacks and decide when paging stops.
 */
package com.qs.greentown.modelmain.ui.fragment

import android.os.Bundle

import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.TicketPresenter
import com.qs.greentown.modelmain.ui.adapter.TicketAdapter
import com.qs.greentown.modelmain.ui.widget.SlideInBottomAnimation
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.TicketView
import com.syrira.greentown.mvpbase.base.BaseFragment
import com.syrira.greentown.mvpbase.model.bean.ParkTicket
import com.syrira.greentown.mvpbase.model.bean.ParkTicketData
import kotlinx.android.synthetic.main.fragment_ticket.*

class TicketFragment : BaseFragment<TicketPresenter>(), TicketView {


    companion object {
        private const val ARG_TID: String = "tid"
        /**
         * Stores tid in the arguments so it survives fragment recreation, and initData reads it
         * back under the same key.
         */
        fun newInstance(tid: Int) =
                TicketFragment().apply {
                    arguments = Bundle().apply {
                        putInt(ARG_TID, tid)
                    }
                }
    }


    private var type: Int = 0
    private var totalPage: Int = 0
    // This is the next page to request. loadData fetches the first page, so a successful refresh
    // sets this to 2.
    private var pageIndex: Int = 0
    private lateinit var adapter: TicketAdapter
    private val list = arrayListOf<ParkTicket>()

    override fun initPresenter() {
        mPresenter = TicketPresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.fragment_ticket

    override fun initData() {

        type = arguments!!.getInt(ARG_TID, 0)
        //下拉刷新
        swipe_refresh.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_orange_light, R.color.holo_red_light,
                R.color.holo_green_light)
        swipe_refresh.setOnRefreshListener {
            mPresenter.loadData(type)
        }

        adapter = TicketAdapter(list, type)
        adapter.addHeaderView(ParkUtils.getWhiteHead(mContext))
        adapter.openLoadAnimation(SlideInBottomAnimation())
        adapter.setEmptyView(ParkUtils.getEmptyView(mContext, "好像还没有园区券哦~", R.drawable.bg_ticket_empty))
        // With pages = 3, pageIndex is 2 after a refresh, then 3, then 4, and 4 > 3 ends paging.
        // The page size is fixed at 10.
        adapter.setOnLoadMoreListener({
            if (pageIndex > totalPage) {
                adapter.loadMoreEnd()
            } else {
                mPresenter.loadMoreData(type, pageIndex, 10)
            }

        }, rv_list)

        rv_list.adapter = adapter

        mPresenter.loadData(type)
    }


    override fun loadSuccess(data: ParkTicketData) {
        swipe_refresh.isRefreshing = false
        totalPage = data.pages
        pageIndex = 2
        list.clear()
        list.addAll(data.partList)
        // list is the same instance the adapter was built with, so it is cleared and refilled in
        // place before being handed back.
        adapter.setNewData(list)
    }

    override fun loadMoreSuccess(data: ParkTicketData) {
        // It advances only on success, so a failed load-more asks for the same page again next
        // time.
        pageIndex += 1
        adapter.addData(data.partList)
        adapter.loadMoreComplete()
    }

    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        swipe_refresh.isRefreshing = false
        // Both indicators are reset because the error may come from either a refresh or a
        // load-more.
        adapter.loadMoreFail()
    }


}
