/*
 * Shows a list of work orders filtered by six status tabs, with pull-to-refresh and paging by
 * load-more. The selected tab lives only in each tab TextView's isSelected flag. Refresh,
 * load-more and onResume all read that flag to pick a status code for the presenter. The presenter
 * answers through loadSuccess, loadMoreSuccess or showErrorMsg. The shared state is list,
 * pageIndex and totalPage: a first-page load resets all three, and each later page appends to the
 * adapter and advances pageIndex.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.OrderHandle1Presenter
import com.qs.greentown.modelmain.ui.adapter.OrderHandle1Adapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.OrderHandle1View
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.OrderHandle1
import com.syrira.greentown.mvpbase.model.bean.OrderHandle1Data
import com.syrira.greentown.mvpbase.utils.SystemFit
import kotlinx.android.synthetic.main.activity_order_handle1.*

@Route(path = "/needLogin/orderHandle1")
class OrderHandle1Activity : BaseActivity<OrderHandle1Presenter>(), OrderHandle1View {
    // Built in initData; every callback that touches it assumes initData has already run.
    private lateinit var adapter: OrderHandle1Adapter
    // Number of the next page to request. It is set to 2 after a first-page load and raised by one
    // after each appended page.
    private var pageIndex = 0
    // Taken from data.total and compared against pageIndex as a page count.
    private var totalPage = 0
    // Passed to the adapter and reused by the click handler, which reads odId from it by adapter
    // position.
    private var list = arrayListOf<OrderHandle1>()
    override fun initPresenter() {
        mPresenter = OrderHandle1Presenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_order_handle1

    override fun initData() {
        ivBack.clickWithTrigger { finish() }
        swipe_refresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light, R.color.holo_red_light, R.color.holo_green_light)
        // Reloads the first page for the highlighted tab without touching the indicators. The
        // codes match selectTab: "" for all, 1 unhandled, 3 awaiting acknowledgement, 2 handling,
        // 4 finished, 5 cancelled. If no tab is selected, nothing loads and the spinner keeps
        // spinning.
        swipe_refresh.setOnRefreshListener {
            if (tv_order_all.isSelected) {
                mPresenter.loadData("")
            } else if (tv_order_unhandle.isSelected) {
                mPresenter.loadData(1)
            } else if (tv_order_wait_ack.isSelected) {
                mPresenter.loadData(3)
            } else if (tv_order_handling.isSelected) {
                mPresenter.loadData(2)
            } else if (tv_order_finished.isSelected) {
                mPresenter.loadData(4)
            } else if (tv_order_cancel.isSelected) {
                mPresenter.loadData(5)
            }
        }

        adapter = OrderHandle1Adapter(list)
        // Shown by the adapter when the list has no rows, such as after a first-page load with an
        // empty result.
        adapter.setEmptyView(ParkUtils.getEmptyView(mContext, "暂无工单信息", R.drawable.order_empty))

        // Requests page pageIndex for the current tab until pageIndex passes totalPage. For
        // example, with totalPage 3, a refresh sets pageIndex to 2, pages 2 and 3 raise it to 4,
        // and the next trigger ends loading because 4 > 3.
        adapter.setOnLoadMoreListener({
            if (pageIndex > totalPage) {
                adapter.loadMoreEnd()
            } else {
                if (tv_order_all.isSelected) {
                    mPresenter.loadMoreData("", pageIndex)
                } else if (tv_order_unhandle.isSelected) {
                    mPresenter.loadMoreData(1, pageIndex)
                } else if (tv_order_wait_ack.isSelected) {
                    mPresenter.loadMoreData(3, pageIndex)
                } else if (tv_order_handling.isSelected) {
                    mPresenter.loadMoreData(2, pageIndex)
                } else if (tv_order_finished.isSelected) {
                    mPresenter.loadMoreData(4, pageIndex)
                } else if (tv_order_cancel.isSelected) {
                    mPresenter.loadMoreData(5, pageIndex)
                }
            }

        }, rv_list)

        // it is the clicked position, used to read the order id for the detail screen.
        adapter.adapterClickWithTrigger { ARouterCenter.goOrderHandleDetail1Activity(list[it].odId) }
        rv_list.adapter = adapter
        // Default tab, so the first onResume loads all orders.
        tv_order_all.isSelected = true
        // Each tab click passes the clicked tab first, which makes it the selected tab and reloads
        // page 1 with that tab's status code.
        tv_order_all.clickWithTrigger {
            selectTab(tv_order_all, tv_order_unhandle, tv_order_wait_ack, tv_order_handling, tv_order_finished, tv_order_cancel)
            swipe_refresh.visibility = View.VISIBLE
        }
        tv_order_unhandle.clickWithTrigger {
            selectTab(tv_order_unhandle, tv_order_all, tv_order_wait_ack, tv_order_handling, tv_order_finished, tv_order_cancel)
            swipe_refresh.visibility = View.VISIBLE
        }
        tv_order_wait_ack.clickWithTrigger {
            selectTab(tv_order_wait_ack, tv_order_unhandle, tv_order_all, tv_order_handling, tv_order_finished, tv_order_cancel)
            swipe_refresh.visibility = View.VISIBLE
        }
        tv_order_handling.clickWithTrigger {
            selectTab(tv_order_handling, tv_order_unhandle, tv_order_all, tv_order_wait_ack, tv_order_finished, tv_order_cancel)
            swipe_refresh.visibility = View.VISIBLE
        }
        tv_order_finished.clickWithTrigger {
            selectTab(tv_order_finished, tv_order_unhandle, tv_order_all, tv_order_wait_ack, tv_order_handling, tv_order_cancel)
            swipe_refresh.visibility = View.VISIBLE
        }
        tv_order_cancel.clickWithTrigger {
            selectTab(tv_order_cancel, tv_order_finished, tv_order_unhandle, tv_order_all, tv_order_wait_ack, tv_order_handling)
            swipe_refresh.visibility = View.VISIBLE
        }
    }

    // Re-selects whichever tab is highlighted, so page 1 is fetched again every time this screen
    // returns to the foreground, for example after the detail screen closes.
    override fun onResume() {
        super.onResume()
        if (tv_order_all.isSelected) {
            selectTab(tv_order_all, tv_order_unhandle, tv_order_wait_ack, tv_order_handling, tv_order_finished, tv_order_cancel)
        } else if (tv_order_unhandle.isSelected) {
            selectTab(tv_order_unhandle, tv_order_all, tv_order_wait_ack, tv_order_handling, tv_order_finished, tv_order_cancel)
        } else if (tv_order_wait_ack.isSelected) {
            selectTab(tv_order_wait_ack, tv_order_unhandle, tv_order_all, tv_order_handling, tv_order_finished, tv_order_cancel)
        } else if (tv_order_handling.isSelected) {
            selectTab(tv_order_handling, tv_order_unhandle, tv_order_all, tv_order_wait_ack, tv_order_finished, tv_order_cancel)
        } else if (tv_order_finished.isSelected) {
            selectTab(tv_order_finished, tv_order_unhandle, tv_order_all, tv_order_wait_ack, tv_order_handling, tv_order_cancel)
        } else if (tv_order_cancel.isSelected) {
            selectTab(tv_order_cancel, tv_order_finished, tv_order_unhandle, tv_order_all, tv_order_wait_ack, tv_order_handling)
        }
    }

    // textView1 becomes the only selected tab, and the order of the other five does not matter.
    // The branch on textView1's id shows only the matching indicator v_1 to v_6 and starts a
    // first-page load with that tab's status code. An id outside the six tabs only changes the
    // selection flags.
    private fun selectTab(textView1: TextView, textView2: TextView, textView3: TextView,
                          textView4: TextView, textView5: TextView, textView6: TextView) {
        textView1.isSelected = true
        textView2.isSelected = false
        textView3.isSelected = false
        textView4.isSelected = false
        textView5.isSelected = false
        textView6.isSelected = false
        when (textView1.id) {


            R.id.tv_order_all -> {
                v_1.visibility = View.VISIBLE
                v_2.visibility = View.INVISIBLE
                v_3.visibility = View.INVISIBLE
                v_4.visibility = View.INVISIBLE
                v_5.visibility = View.INVISIBLE
                v_6.visibility = View.INVISIBLE
                mPresenter.loadData("")
            }
            R.id.tv_order_unhandle -> {
                v_1.visibility = View.INVISIBLE
                v_2.visibility = View.VISIBLE
                v_3.visibility = View.INVISIBLE
                v_4.visibility = View.INVISIBLE
                v_5.visibility = View.INVISIBLE
                v_6.visibility = View.INVISIBLE
                mPresenter.loadData(1)
            }
            R.id.tv_order_wait_ack -> {
                v_1.visibility = View.INVISIBLE
                v_2.visibility = View.INVISIBLE
                v_3.visibility = View.VISIBLE
                v_4.visibility = View.INVISIBLE
                v_5.visibility = View.INVISIBLE
                v_6.visibility = View.INVISIBLE
                mPresenter.loadData(3)
            }
            R.id.tv_order_handling -> {
                v_1.visibility = View.INVISIBLE
                v_2.visibility = View.INVISIBLE
                v_3.visibility = View.INVISIBLE
                v_4.visibility = View.VISIBLE
                v_5.visibility = View.INVISIBLE
                v_6.visibility = View.INVISIBLE
                mPresenter.loadData(2)
            }
            R.id.tv_order_finished -> {
                v_1.visibility = View.INVISIBLE
                v_2.visibility = View.INVISIBLE
                v_3.visibility = View.INVISIBLE
                v_4.visibility = View.INVISIBLE
                v_5.visibility = View.VISIBLE
                v_6.visibility = View.INVISIBLE
                mPresenter.loadData(4)
            }
            R.id.tv_order_cancel -> {
                v_1.visibility = View.INVISIBLE
                v_2.visibility = View.INVISIBLE
                v_3.visibility = View.INVISIBLE
                v_4.visibility = View.INVISIBLE
                v_5.visibility = View.INVISIBLE
                v_6.visibility = View.VISIBLE
                mPresenter.loadData(5)
            }
        }
    }

    // Replaces the rows rather than appending, and sets pageIndex to 2 because this response holds
    // page 1. It also fills the four summary counters from the same response.
    override fun loadSuccess(data: OrderHandle1Data) {
        rv_list.visibility = View.VISIBLE
        swipe_refresh.isRefreshing = false
        this.totalPage = data.total
        this.pageIndex = 2
        tv_handling.text = data.unprocessed.toString()
        tv_overdue_unresolved.text = data.confirmed.toString()
        tv_handle_week.text = data.weekHandle.toString()
        tv_handle_month.text = data.monthHandle.toString()
        // The list is cleared and refilled in place so the click handler's list keeps matching
        // what is shown.
        list.clear()
        list.addAll(data.list)
        adapter.setNewData(list)
    }

    // Appends the new page and only then lets the adapter trigger the next load-more. pageIndex
    // moves past the page just received.
    override fun loadMoreSuccess(data: OrderHandle1Data) {
        this.pageIndex += 1
        adapter.addData(data.list)
        adapter.loadMoreComplete()
    }

    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }

    // Handles failures from both kinds of load: it stops the refresh spinner and puts load-more
    // into its failed state, leaving pageIndex unchanged.
    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        swipe_refresh.isRefreshing = false
        adapter.loadMoreFail()
    }
}
