/*
 * Shows work orders in five status tabs (pool, handling, finished, cancelled, closed), which map
 * to status codes 0 to 4 sent to the presenter. The isSelected flag of the tab TextViews is the
 * only record of the current tab, and refresh, load-more, item clicks and onResume all read it.
 * selectTab sets the flags, moves the underline views and asks the presenter for the first page.
 * The presenter then calls loadSuccess or loadMoreSuccess, which fill the shared list and paging
 * counters, or showErrorMsg on failure.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.OrderHandle0Presenter
import com.qs.greentown.modelmain.ui.adapter.OrderHandle0Adapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.OrderHandle0View
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.OrderHandle0
import com.syrira.greentown.mvpbase.model.bean.OrderHandle0Data
import com.syrira.greentown.mvpbase.utils.SystemFit
import kotlinx.android.synthetic.main.activity_order_handle0.*

/**
 * 工单处理界面
 */
@Route( path = "/needLogin/orderHandle0" )
class OrderHandle0Activity: BaseActivity<OrderHandle0Presenter>(), OrderHandle0View {

    // Paging limit taken from the response's total field; load-more stops once pageIndex passes
    // it.
    private var totalPage = 0
    // Next page number to request on load-more. Set to 2 by each first-page load, then raised by
    // one for each extra page that arrives.
    private var pageIndex = 0
    // Rows shown by the adapter. Item clicks index into this list by position.
    private var list = java.util.ArrayList<OrderHandle0>()
    private lateinit var adapter: OrderHandle0Adapter

    override fun initPresenter() {
        mPresenter = OrderHandle0Presenter( mContext )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_handle0
    }

    // Wires the back button, pull-to-refresh, load-more, item clicks and tab switching. No data is
    // fetched here; the first load comes from onResume.
    override fun initData() {
        // 返回
        ivBack.clickWithTrigger {
            finish()
        }

        // 设置刷新样式
        swipe_refresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light,
                R.color.holo_red_light, R.color.holo_green_light)

        // 下拉刷新监听
        swipe_refresh.setOnRefreshListener {
            // Reloads the first page of whichever tab is selected, using the same 0 to 4 codes as
            // selectTab.
            when {
                tv_order_pool.isSelected -> mPresenter.loadData(0)
                tv_order_handling.isSelected -> mPresenter.loadData(1)
                tv_order_finished.isSelected -> mPresenter.loadData(2)
                tv_order_cancel.isSelected -> mPresenter.loadData(3)
                tv_order_close.isSelected -> mPresenter.loadData(4)
            }
        }

        // 设置Adapter
        adapter = OrderHandle0Adapter( list )
        adapter.emptyView = ParkUtils.getEmptyView( mContext, "暂无工单信息", R.drawable.order_empty )
        // 加载更多监听
        adapter.setOnLoadMoreListener({
            // Example with total 3: the first load sets pageIndex to 2, so pages 2 and 3 are
            // fetched, pageIndex becomes 4, and the next scroll ends paging.
            if( pageIndex > totalPage ) {
                adapter.loadMoreEnd()
            } else {
                when {
                    tv_order_pool.isSelected -> mPresenter.loadMoreData(0, pageIndex)
                    tv_order_handling.isSelected -> mPresenter.loadMoreData(1, pageIndex)
                    tv_order_finished.isSelected -> mPresenter.loadMoreData(2, pageIndex)
                    tv_order_cancel.isSelected -> mPresenter.loadMoreData(3, pageIndex)
                    tv_order_close.isSelected -> mPresenter.loadMoreData(4, pageIndex)
                }
            }
        }, rv_list)
        // 条目点击监听
        adapter.adapterClickWithTrigger {
            // Opens the detail screen with the clicked row's opId and odId, plus whether the pool
            // tab is active.
            ARouterCenter.goOrderHandleDetail0Activity( list[it].opId, list[it].odId, tv_order_pool.isSelected )
        }

        // 默认设置，初始tab
        rv_list.adapter = adapter
        // Sets only the default tab flag, so onResume picks the handling tab for its load.
        tv_order_handling.isSelected = true
        // 切换 待接单
        tv_order_pool.clickWithTrigger {
            selectTab( tv_order_pool, tv_order_handling, tv_order_finished, tv_order_cancel, tv_order_close )
            swipe_refresh.visibility = View.VISIBLE
        }
        // 切换 正在处理
        tv_order_handling.clickWithTrigger {
            selectTab( tv_order_handling, tv_order_pool, tv_order_finished, tv_order_cancel, tv_order_close )
            swipe_refresh.visibility = View.VISIBLE
        }
        // 切换 已完成
        tv_order_finished.clickWithTrigger {
            selectTab( tv_order_finished, tv_order_pool, tv_order_handling, tv_order_cancel, tv_order_close )
            swipe_refresh.visibility = View.VISIBLE
        }
        // 切换 已取消
        tv_order_cancel.clickWithTrigger {
            selectTab( tv_order_cancel, tv_order_pool, tv_order_finished, tv_order_handling, tv_order_close )
            swipe_refresh.visibility = View.VISIBLE
        }
        // 切换 已关闭
        tv_order_close.clickWithTrigger {
            selectTab( tv_order_close, tv_order_cancel, tv_order_pool, tv_order_finished, tv_order_handling )
            swipe_refresh.visibility = View.VISIBLE
        }

    }

    // Re-runs selectTab on the current tab, so the list and counters reload each time the screen
    // comes to the front, including after returning from a detail page.
    override fun onResume() {
        super.onResume()
        when {
            tv_order_pool.isSelected -> selectTab( tv_order_pool, tv_order_handling, tv_order_finished, tv_order_cancel, tv_order_close )
            tv_order_handling.isSelected -> selectTab( tv_order_handling, tv_order_pool, tv_order_finished, tv_order_cancel, tv_order_close )
            tv_order_finished.isSelected -> selectTab( tv_order_finished, tv_order_pool, tv_order_handling, tv_order_cancel, tv_order_close )
            tv_order_cancel.isSelected -> selectTab( tv_order_cancel, tv_order_pool, tv_order_finished, tv_order_handling, tv_order_close )
            tv_order_close.isSelected -> selectTab( tv_order_close, tv_order_cancel, tv_order_pool, tv_order_finished, tv_order_handling )
        }
    }

    // First-page result: replaces all rows, updates the four summary counters and resets paging.
    override fun loadSuccess(data: OrderHandle0Data) {
        rv_list.visibility = View.VISIBLE

        swipe_refresh.isRefreshing = false

        // Stored as the limit that the load-more check compares pageIndex against.
        totalPage = data.total
        // Page 1 is what just arrived, so the next load-more asks for page 2.
        pageIndex = 2

        tv_handling.text = data.oders.toString()
        tv_overdue_unresolved.text = data.expiredNum.toString()
        tv_handle_week.text = data.weekFinish.toString()
        tv_handle_month.text = data.monthFinish.toString()

        // Clears and refills the same list object, so indexes used by item clicks match the rows
        // shown.
        list.clear()
        list.addAll( data.list )
        adapter.setNewData( list )
    }

    // Appends one more page and tells the adapter the load-more is done so it can trigger again.
    override fun loadMoreSuccess(data: OrderHandle0Data) {
        // Moves to the following page only after a success, so a failed page is requested again on
        // the next try.
        pageIndex++

        adapter.addData( data.list )
        adapter.loadMoreComplete()
    }

    // The first argument becomes the only selected tab and the other four are cleared. Passing the
    // same view twice, or leaving one out, would break the single-selection rule that the other
    // methods depend on.
    private fun selectTab( textView1: TextView, textView2: TextView, textView3: TextView, textView4: TextView, textView5: TextView ) {
        textView1.isSelected = true
        textView2.isSelected = false
        textView3.isSelected = false
        textView4.isSelected = false
        textView5.isSelected = false

        // Chooses the underline view and the status code from the selected view's id. Each branch
        // shows one of v_0 to v_4 and requests the first page for codes 0 to 4 in the same order.
        when(textView1.id) {
            R.id.tv_order_pool -> {
                v_0.visibility = View.VISIBLE
                v_1.visibility = View.INVISIBLE
                v_2.visibility = View.INVISIBLE
                v_3.visibility = View.INVISIBLE
                v_4.visibility = View.INVISIBLE
                mPresenter.loadData(0)
            }
            R.id.tv_order_handling -> {
                v_0.visibility = View.INVISIBLE
                v_1.visibility = View.VISIBLE
                v_2.visibility = View.INVISIBLE
                v_3.visibility = View.INVISIBLE
                v_4.visibility = View.INVISIBLE
                mPresenter.loadData(1)
            }
            R.id.tv_order_finished -> {
                v_0.visibility = View.INVISIBLE
                v_1.visibility = View.INVISIBLE
                v_2.visibility = View.VISIBLE
                v_3.visibility = View.INVISIBLE
                v_4.visibility = View.INVISIBLE
                mPresenter.loadData(2)
            }
            R.id.tv_order_cancel -> {
                v_0.visibility = View.INVISIBLE
                v_1.visibility = View.INVISIBLE
                v_2.visibility = View.INVISIBLE
                v_3.visibility = View.VISIBLE
                v_4.visibility = View.INVISIBLE
                mPresenter.loadData(3)
            }
            R.id.tv_order_close -> {
                v_0.visibility = View.INVISIBLE
                v_1.visibility = View.INVISIBLE
                v_2.visibility = View.INVISIBLE
                v_3.visibility = View.INVISIBLE
                v_4.visibility = View.VISIBLE
                mPresenter.loadData(4)
            }
        }
    }

    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }

    // Stops the refresh spinner and marks load-more as failed, so the adapter can offer another
    // try instead of staying stuck in the loading state.
    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        swipe_refresh.isRefreshing = false
        adapter.loadMoreFail()
    }

}
