/*
 * Lets a user assign a service order to one or more departments. initData takes osId from the
 * intent and builds one OrderDepartmentData holding the order id and the logged-in user's name,
 * then asks the presenter for department names. getNamesSuccess stores those names in the shared
 * companion list and adds the first row. "Add more" appends rows that offer only departments no
 * row has chosen yet. "Assign" submits only when every row has a department, and
 * addOrderDepartmentSuccess closes the page.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.ServiceDestDepartmentPresenter
import com.qs.greentown.modelmain.ui.adapter.ServiceDestDepartmentAdapter
import com.qs.greentown.modelmain.view.ServiceDestDepartmentView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.toast
import com.syrira.greentown.mvpbase.model.bean.DepartmentName
import com.syrira.greentown.mvpbase.model.bean.DepartmentNameData
import com.syrira.greentown.mvpbase.model.bean.OrderDepartment
import com.syrira.greentown.mvpbase.model.bean.OrderDepartmentData
import com.syrira.greentown.mvpbase.model.bean.UseInfoBean
import com.syrira.greentown.mvpbase.utils.SystemFit
import kotlinx.android.synthetic.main.activity_service_dest_department.*

/**
 * description 物业处理：选择指派部门的页面
 */

@Route(path = "/needLogin/serviceDestDepartment")
class ServiceDestDepartmentActivity : BaseActivity<ServiceDestDepartmentPresenter>(),
    ServiceDestDepartmentView {

    // Wraps the same orderDepartments list that the click handlers and callbacks change, so each
    // change only needs notifyDataSetChanged.
    private lateinit var adapter: ServiceDestDepartmentAdapter

    companion object {
        /**
         * Lives in the companion object, so every instance shares it. It keeps the full list from
         * the latest successful fetch, and "add more" builds its options from it.
         */
        val mDepartmentList = ArrayList<DepartmentName>()
    }

    private var osId = 0

    private val mOrderDepartmentData = OrderDepartmentData()

    override fun initPresenter() {
        mPresenter = ServiceDestDepartmentPresenter(mContext)
    }

    override fun getLayoutId() = R.layout.activity_service_dest_department

    override fun initData() {
        toolbar.setBackgroundResource(R.drawable.order_toolbar_bg)
        tv_title.text = "服务处理结果"
        iv_back.clickWithTrigger {
            finish()
        }
        osId = intent.getIntExtra("osId", 0)
        // Falls back to an empty name when no user info is stored. Otherwise it reads
        // user.userName from the stored JSON.
        val name: String = if (getSharedPref(mContext).userInfo != "") Gson().fromJson(
            getSharedPref(mContext).userInfo,
            UseInfoBean::class.java
        ).user.userName else ""
        mOrderDepartmentData.orderServiceId = osId.toString()
        mOrderDepartmentData.odCreateName = name
        // Must run before getApiDepartmentNameList, because getNamesSuccess calls
        // adapter.notifyDataSetChanged on this lateinit field.
        adapter = ServiceDestDepartmentAdapter(mOrderDepartmentData.orderDepartments)
        rv_list.adapter = adapter
        mPresenter.getApiDepartmentNameList(osId)
        tv_add_more.clickWithTrigger {
            // Example: the full list is [A, B, C] and the rows have chosen A. The copy ends as [B,
            // C]. A row whose odDepartmentId matches no depId removes nothing.
            val departmentListTemp = ArrayList<DepartmentName>()
            departmentListTemp.addAll(mDepartmentList)
            for (od in mOrderDepartmentData.orderDepartments){
                // Each row removes at most one entry, the last one with a matching depId.
                val index = departmentListTemp.indexOfLast { od.odDepartmentId == it.depId }
                if(index != -1){
                    departmentListTemp.removeAt(index)
                }
            }
            val orderDepartment = OrderDepartment()
            orderDepartment.departmentList.addAll(departmentListTemp)
            orderDepartment.odPriority = 1
            mOrderDepartmentData.orderDepartments.add(orderDepartment)
            adapter.notifyDataSetChanged()
        }
        tv_assign.clickWithTrigger {
            for (od in mOrderDepartmentData.orderDepartments) {
                // A row whose odDepartmentId is still 0 counts as incomplete. The handler shows a
                // toast and returns before the presenter is called.
                if (od.odDepartmentId == 0) {
                    toast("请先完善信息")
                    return@clickWithTrigger
                }
            }
            mPresenter.addOrderDepartment(mOrderDepartmentData)
        }
    }

    override fun getNamesSuccess(data: DepartmentNameData) {
        // Clearing first stops repeated callbacks from piling duplicates into the shared list.
        // Each call still appends one more row.
        mDepartmentList.clear()
        rv_list.visibility = View.VISIBLE
        val orderDepartment = OrderDepartment()
        mDepartmentList.addAll(data.departmentList)
        orderDepartment.departmentList.addAll(data.departmentList)
        orderDepartment.odPriority = 1
        mOrderDepartmentData.orderDepartments.add(orderDepartment)
        adapter.notifyDataSetChanged()
    }

    override fun addOrderDepartmentSuccess() {
        toast("指派成功！")
        finish()
    }

    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }
}
