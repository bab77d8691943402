/*
 * Shows the service types loaded by the presenter in a list and, on a tap, opens the
 * add-order-service screen with that type's name and id. initData gives the adapter the same list
 * instance that loadSuccess later refills, so a tapped position indexes the data being shown.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.OrderServiceTypePresenter
import com.qs.greentown.modelmain.ui.adapter.OrderServiceTypeAdapter
import com.qs.greentown.modelmain.view.OrderServiceTypeView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.OrderServiceTypeData
import kotlinx.android.synthetic.main.activity_order_service_type.*

@Route(path = "/needLogin/orderServiceType")
class OrderServiceTypeActivity : BaseActivity<OrderServiceTypePresenter>(), OrderServiceTypeView {

    private var list = ArrayList<OrderServiceTypeData>()

    private lateinit var adapter: OrderServiceTypeAdapter

    override fun initPresenter() {
        mPresenter = OrderServiceTypePresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_order_service_type

    override fun initData() {
        iv_back.clickWithTrigger {
            finish()
        }

        tv_title.text = "服务类型选择"

        adapter = OrderServiceTypeAdapter(list)
        adapter.adapterClickWithTrigger { position: Int ->
            ARouterCenter.goAddOrderServiceActivity(list[position].orderTypeName,list[position].orderTypeId)
        }

        serviceRlv.adapter = adapter

        // The loaded types come back through loadSuccess; until then the list stays empty.
        mPresenter.loadData()
    }

    override fun loadSuccess(data: List<OrderServiceTypeData>) {
        // Clearing before addAll makes a repeated load replace the entries rather than append to
        // them.
        list.clear()
        list.addAll(data)
        adapter.setNewData(list)
    }
}
