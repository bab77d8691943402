/*
 * Assigns a work order to department staff. It reads odId, odDepartmentId and staffList from the
 * launching intent, loads the department's staff through the presenter, and pre-checks everyone
 * already in staffList. Two checkbox images choose between two distribution modes that exclude
 * each other. The confirm button requires a mode and at least one checked person before calling
 * addDistributeOrder, and success shows a toast and closes the screen.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.OrderAssignPresenter
import com.qs.greentown.modelmain.ui.adapter.OrderAssignAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.OrderAssignView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.toast
import com.syrira.greentown.mvpbase.model.bean.DepartmentPersonCheckedData
import com.syrira.greentown.mvpbase.model.bean.DepartmentPersonData
import com.syrira.greentown.mvpbase.utils.SystemFit
import kotlinx.android.synthetic.main.activity_order_assign.*

@Route(path = "/needLogin/orderAssign")
class OrderAssignActivity : BaseActivity<OrderAssignPresenter>(), OrderAssignView {
    
    private var list = mutableListOf<DepartmentPersonData>()
    private lateinit var adapter: OrderAssignAdapter
    // At most one of these two flags is true, because each checkbox handler forces the other flag
    // to false.
    private var isAssignChecked = false
    private var isFreeChecked = false
    private var odDepartmentId = 0
    private var odId = 0
    private var staffList = arrayListOf<Int>()
    // 0 means no mode chosen, 1 the ivCheckAssign option, 2 the ivCheckFree option; the confirm
    // button refuses 0.
    private var odDistributionMode = 0
    
    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }
    
    override fun initPresenter() {
        mPresenter = OrderAssignPresenter(mContext)
    }
    
    override fun getLayoutId(): Int {
        return R.layout.activity_order_assign
    }
    
    override fun initData() {
        ivBack.setOnClickListener { finish() }
        odId = intent.getIntExtra("odId", 0)
        odDepartmentId = intent.getIntExtra("odDepartmentId", 0)
        staffList = intent.getIntegerArrayListExtra("staffList")
        adapter = OrderAssignAdapter(list)
        adapter.setEmptyView(ParkUtils.getEmptyView(mContext, "当前暂无物业处理人员可指派", R.drawable.order_empty))
        // The checked state lives on the data items themselves, so it survives rebinding; every
        // child click redraws all rows, but only cb_dep_person toggles a value.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.cb_dep_person) {
                list[position].isChecked = !list[position].isChecked
            }
            adapter.notifyDataSetChanged()
        }
        rv_list.adapter = adapter
        mPresenter.loadData(odId, odDepartmentId)
        // Example: with free mode on, a tap here sets isAssignChecked true, forces isFreeChecked
        // false and sets mode 1, then redraws both icons; a second tap sets mode back to 0 and
        // clears only this icon.
        ivCheckAssign.clickWithTrigger {
            isAssignChecked = !isAssignChecked
            isFreeChecked = false
            if (isAssignChecked) {
                odDistributionMode = 1
                ivCheckAssign.setBackgroundResource(R.mipmap.check_box_select_blue)
                ivCheckFree.setBackgroundResource(R.mipmap.check_box_empty_white)
            } else {
                odDistributionMode = 0
                ivCheckAssign.setBackgroundResource(R.mipmap.check_box_empty_white)
            }
        }
        // Mirror of the assign handler: a first tap sets mode 2 and clears the assign icon, and a
        // second tap returns the mode to 0.
        ivCheckFree.clickWithTrigger {
            isFreeChecked = !isFreeChecked
            isAssignChecked = false
            if (isFreeChecked) {
                odDistributionMode = 2
                ivCheckFree.setBackgroundResource(R.mipmap.check_box_select_blue)
                ivCheckAssign.setBackgroundResource(R.mipmap.check_box_empty_white)
            } else {
                odDistributionMode = 0
                ivCheckFree.setBackgroundResource(R.mipmap.check_box_empty_white)
            }
        }
        tvConfirm.clickWithTrigger {
            if (odDistributionMode == 0) {
                "请选择工单分配模式！".toast()
                return@clickWithTrigger
            }
            // Collects only the checked people, in list order, as user id and name pairs for the
            // presenter.
            val newList = arrayListOf<DepartmentPersonCheckedData>()
            list.forEach {
                if (it.isChecked) {
                    newList.add(DepartmentPersonCheckedData(it.depStaffUserId, it.depStaffName))
                }
            }
            if (newList.isEmpty()) {
                "请选择工单指派对象！".toast()
                return@clickWithTrigger
            }
            mPresenter.addDistributeOrder(odDistributionMode, odId, newList)
        }
        
    }
    
    override fun loadSuccess(data: List<DepartmentPersonData>) {
        rv_list.visibility = View.VISIBLE
        list.clear()
        list.addAll(data)
        // pre-check the staff already passed in via the intent
        list.forEach { data ->
            staffList.forEach {
                if (data.depStaffUserId == it) {
                    data.isChecked = true
                }
            }
        }
        adapter.setNewData(list)
    }
    
    override fun addDistributeOrderSuccess() {
        "指派成功！".toast()
        // Closes the screen only after the presenter reports success; on failure the user stays
        // here with their selections intact.
        finish()
    }

}
