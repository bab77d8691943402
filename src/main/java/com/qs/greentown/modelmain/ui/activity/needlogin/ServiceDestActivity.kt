/*
 * A service-order list screen with pull-to-refresh, paging and two filter panels, one for status
 * and one for type. onResume asks the presenter for the first page and the type names. The
 * presenter answers through loadSuccess, loadMoreSuccess, getTypeSuccess or showErrorMsg. In a
 * panel, a tap only stores a pending id in the companion fields. Confirm copies it into the
 * applied typeIdSelect/statusSelect and reloads, and resetTab restores a header label whenever its
 * applied filter is empty.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.ServiceDestPresenter
import com.qs.greentown.modelmain.ui.adapter.OrderTypeNameAdapter
import com.qs.greentown.modelmain.ui.adapter.ServiceDestAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.ServiceDestView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.OrderType
import com.syrira.greentown.mvpbase.model.bean.OrderTypeName
import com.syrira.greentown.mvpbase.model.bean.ServiceDest
import com.syrira.greentown.mvpbase.model.bean.ServiceDestData
import com.syrira.greentown.mvpbase.utils.SystemFit

import kotlinx.android.synthetic.main.activity_service_dest.*

/**
 * 服务总台
 */
@Route(path = "/needLogin/serviceDest")
class ServiceDestActivity : BaseActivity<ServiceDestPresenter>(), ServiceDestView {

    // Pending panel choices are held here, so they are shared by every instance of this activity
    // and survive closing the panel. An empty string means nothing is chosen.
    companion object {
        var status: Any = ""
        var typeId: Any = ""
    }

    private lateinit var adapter: ServiceDestAdapter
    // This is true while the type panel is open. Reset and confirm use it to decide which filter
    // they change.
    var isOperateType = false
    // This is the next page to request. loadSuccess sets it to 2, and only a successful
    // loadMoreSuccess increments it, so a failed page is retried with the same index.
    private var pageIndex: Int = 0
    private var totalPage: Int = 0
    private var list = java.util.ArrayList<ServiceDest>()
    var stateList = ArrayList<OrderType>()
    var typeList = ArrayList<OrderType>()
    // These are the applied filters sent on every load, where an empty string means no filter.
    // They change only through the reset or confirm handlers.
    private var typeIdSelect: Any = ""
    private var statusSelect: Any = ""

    override fun initPresenter() {
        mPresenter = ServiceDestPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_service_dest
    }

    override fun initData() {
        ivBack.clickWithTrigger {
            finish()
        }
        tv_order_handling.clickWithTrigger {
            isOperateType = false
            selectTab(false, true)
            fl_tab.visibility = View.VISIBLE
            // Each opening builds a new four-column adapter over stateList. A tap records a
            // pending status but does not apply it.
            val manager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
            val adapter = OrderTypeNameAdapter(stateList, false)
            adapter.adapterClickWithTrigger { adapter, _, i ->
                status = stateList[i].orderTypeId
                adapter.notifyDataSetChanged()
            }
            rv_tab.layoutManager = manager
            rv_tab.adapter = adapter
        }
        tv_order_finished.clickWithTrigger {
            isOperateType = true
            selectTab(true, true)
            fl_tab.visibility = View.VISIBLE
            val manager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
            // typeList is filled only by getTypeSuccess, so until that callback arrives this panel
            // has no items.
            val adapter = OrderTypeNameAdapter(typeList, true)
            adapter.adapterClickWithTrigger { adapter, _, i ->
                typeId = typeList[i].orderTypeId
                adapter.notifyDataSetChanged()
            }
            rv_tab.layoutManager = manager
            rv_tab.adapter = adapter
        }
        fl_tab.clickWithTrigger {
            // Tapping outside closes the panel without applying. The pending status/typeId is kept
            // for the next opening.
            fl_tab.visibility = View.GONE
            resetTab()
        }
        tv_tab_reset.clickWithTrigger {
            // Only the open panel's filter is cleared, both pending and applied, before reloading
            // without it.
            if (isOperateType) {
                typeId = ""
                typeIdSelect = ""
            } else {
                status = ""
                statusSelect = ""
            }
            resetTab()
            fl_tab.visibility = View.GONE
            mPresenter.loadData(typeIdSelect, statusSelect)
        }
        tv_tab_ack.clickWithTrigger {
            if (isOperateType) {
                // An empty pending value leaves the previously applied filter in place. Otherwise
                // the header label takes the name of the matching option.
                if ("" != typeId) {
                    typeIdSelect = typeId
                    typeList.forEachIndexed { index, orderType ->
                        if (orderType.orderTypeId == typeId) {
                            tv_order_finished.text = orderType.orderTypeName
                        }
                    }
                }
            } else {
                if ("" != status) {
                    statusSelect = status
                    stateList.forEachIndexed { index, orderType ->
                        if (orderType.orderTypeId == status) {
                            tv_order_handling.text = orderType.orderTypeName
                        }
                    }
                }
            }
            resetTab()
            fl_tab.visibility = View.GONE
            mPresenter.loadData(typeIdSelect, statusSelect)
        }
        // The status options are fixed here rather than fetched, and each call to initData appends
        // another five.
        stateList.add(OrderType(1, "待处理"))
        stateList.add(OrderType(2, "处理中"))
        stateList.add(OrderType(3, "待确认"))
        stateList.add(OrderType(4, "已完成"))
        stateList.add(OrderType(5, "已取消"))
        swipe_refresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light, R.color.holo_red_light, R.color.holo_green_light)
        swipe_refresh.setOnRefreshListener {
            mPresenter.loadData(typeIdSelect, statusSelect)
        }
        adapter = ServiceDestAdapter(list)
        adapter.emptyView = ParkUtils.getEmptyView(mContext, "暂无服务信息", R.drawable.order_empty)
        adapter.setOnLoadMoreListener({
            // For example, with Pages = 3, the first load sets pageIndex to 2. Pages 2 and 3 then
            // load, and at 4 > 3 loading ends.
            if (pageIndex > totalPage) {
                adapter.loadMoreEnd()
            } else {
                mPresenter.loadMoreData(typeIdSelect, statusSelect, pageIndex)
            }
        }, rv_list)
        adapter.adapterClickWithTrigger { i ->
            ARouterCenter.goServiceDestDetailActivity(list[i].osId)
        }
        rv_list.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Both requests run on every resume, so returning from the detail screen shows fresh data.
        mPresenter.loadData(typeIdSelect, statusSelect)
        mPresenter.getOrderTypeNameList()
    }

    override fun loadSuccess(data: ServiceDestData) {
        rv_list.visibility = View.VISIBLE
        swipe_refresh.isRefreshing = false
        // A first-page result resets paging and replaces the list contents in place. The adapter
        // was built on this same list object.
        totalPage = data.Pages
        pageIndex = 2

        tv_handling.text = data.notDealOrders.toString()
        tv_overdue_unresolved.text = data.confirmNowOrders.toString()
        tv_handle_week.text = data.overdueNowOrders.toString()
        tv_handle_month.text = data.longTimeDealOrders.toString()
        list.clear()
        list.addAll(data.list)
        adapter.setNewData(list)
    }

    override fun loadMoreSuccess(data: ServiceDestData) {
        // The index advances only after a successful page.
        pageIndex++
        adapter.addData(data.list)
        adapter.loadMoreComplete()
    }

    override fun getTypeSuccess(data: OrderTypeName) {
        typeList.clear()
        typeList.addAll(data.list)
    }

    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }

    /**
     * 选中tab
     * @param isType 是否是第二个tab筛选项
     * @param isSelect 是否是要选中
     */
    fun selectTab(isType: Boolean, isSelect: Boolean) {
        // resetTab runs first, so the other tab loses its highlight only when its filter is empty.
        // A tab with an applied filter stays highlighted.
        resetTab()
        if (isType) {
            if (isSelect) {
                tv_order_finished.isSelected = true
                iv_2.isSelected = true
            } else {
                tv_order_finished.isSelected = false
                iv_2.isSelected = false
            }
        } else {
            if (isSelect) {
                tv_order_handling.isSelected = true
                iv_1.isSelected = true
            } else {
                tv_order_handling.isSelected = false
                iv_1.isSelected = false
            }
        }
    }

    // A header returns to its default label and unselected state only when its applied filter is
    // empty, whatever is pending.
    private fun resetTab() {
        if ("" == typeIdSelect) {
            tv_order_finished.isSelected = false
            iv_2.isSelected = false
            tv_order_finished.text = "服务类型"
        }
        if ("" == statusSelect) {
            tv_order_handling.isSelected = false
            iv_1.isSelected = false
            tv_order_handling.text = "服务状态"
        }
    }

    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        swipe_refresh.isRefreshing = false
        // A failed first-page load also calls loadMoreFail and stops the refresh spinner.
        adapter.loadMoreFail()
    }
}
