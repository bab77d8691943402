/*
 * Shows the charge bills of one property service order, whose id arrives as the "osId" intent
 * extra. initData wires up the back button, the title, the empty view and the item clicks.
 * onResume asks the presenter for the bills every time the screen comes back, and
 * getBillChargeListSuccess copies the result into the list the adapter displays. Tapping a bill
 * routes to the detail page with its id, its total price and a flag that shows the confirm action.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.PropertyServiceBillPresenter
import com.qs.greentown.modelmain.ui.adapter.PropertyServiceBillAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.PropertyServiceBillView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.PropertyServiceBillData
import kotlinx.android.synthetic.main.activity_property_service_bill.*

/**
 * @Description: 查看物业服务账单
 */
@Route(path = "/needLogin/propertyServiceCheckBill")
class PropertyServiceBillActivity : BaseActivity<PropertyServiceBillPresenter>(), PropertyServiceBillView {


    private var osId = 0L//服务id

    private lateinit var billAdapter:PropertyServiceBillAdapter
    // The adapter and the click handler share this list, so a clicked position indexes straight
    // into the bills on screen.
    private var list = ArrayList<PropertyServiceBillData>()

    override fun initPresenter() {
        mPresenter = PropertyServiceBillPresenter(getMContext())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_property_service_bill
    }


    override fun initData() {
        iv_back.clickWithTrigger {
            finish()
        }
        tv_title.text = "查看收费单"
        // Defaults to 0 when the extra is absent, and that 0 is still sent with the request.
        osId = intent.getLongExtra("osId", 0)
        billAdapter = PropertyServiceBillAdapter(list)
        billAdapter.run {
            //空视图
            setEmptyView(ParkUtils.getNewEmptyView(getMContext(),"当前暂无收费单信息", -1))
            //点击item
            adapterClickWithTrigger { position ->
                //跳转详情页面
                ARouter.getInstance()
                    .build("/main/propertyServiceBillDetail")
                    .withLong("id",list[position].id.toLong())
                    .withDouble("totalPrice", list[position].totalPrice)
                    .withBoolean("isShowConfirm",true)
                    .navigation()
            }
        }
        billRlv.adapter = billAdapter
    }



    override fun onResume() {
        super.onResume()
        // Requesting here rather than once in initData refreshes the bills whenever the user comes
        // back, for example from the detail page.
        mPresenter.getBillChargeList(osId)
    }

    override fun getBillChargeListSuccess(data: ArrayList<PropertyServiceBillData>) {
        list.clear()
        list.addAll(data)
        billAdapter.setNewData(list)
    }

}
