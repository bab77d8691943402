/*
 * Shows one month's bill detail, with separate water and electricity lists. initData builds both
 * adapters over this activity's own lists, binds them to the two RecyclerViews, then passes the
 * month extra to MothBillDetailPresenter. loadSuccess fills the totals and refills both lists.
 * initData has to run before loadSuccess, because loadSuccess uses the lateinit adapters it
 * creates.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.MothBillDetailPresenter
import com.qs.greentown.modelmain.ui.adapter.ElectricMonthBillAdapter
import com.qs.greentown.modelmain.ui.adapter.WaterBillDetailAdapter
import com.qs.greentown.modelmain.view.MothBillDetailView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.ElectricBillData
import com.syrira.greentown.mvpbase.model.bean.MothBillDetailData
import com.syrira.greentown.mvpbase.model.bean.WaterBillData
import kotlinx.android.synthetic.main.activity_monthnill_detaile.*

/**
 * 月账单详情
 **/
@Route(path = "/needLogin/rMothBillDetail")
class RMonthBillDetailActivity : BaseActivity<MothBillDetailPresenter>(), MothBillDetailView {

    // Assigned in initData; reading either adapter before then throws.
    private lateinit var adapter: WaterBillDetailAdapter
    private lateinit var adapter1: ElectricMonthBillAdapter

    private var month = ""


    override fun initPresenter() {
        mPresenter = MothBillDetailPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_monthnill_detaile
    }


    // These backing lists belong to this activity and are reused across loads. loadSuccess refills
    // them in place instead of replacing them.
    private val list = ArrayList<WaterBillData>()
    private val list1 = ArrayList<ElectricBillData>()

    override fun initData() {
        tv_title.text = "查看账单详情"

        iv_back.clickWithTrigger {
            finish()
        }

        adapter = WaterBillDetailAdapter(list)
        adapter1 = ElectricMonthBillAdapter(list1)

        water_bill_rv.adapter = adapter
        elec_bill_rv.adapter = adapter1

        month = intent.getStringExtra("month")
        mPresenter.loadData(month)

    }

    override fun loadSuccess(data: MothBillDetailData) {
        balance_data_tv.text = data.allMoney
        detail_title_tv.text = data.title

        // Units are appended here. For example, allWaterMoney 12.5 shows as "12.5元", and
        // allWaterNum 3 shows as "用水量3m³".
        water_total_money.text = "${data.allWaterMoney}元"

        water_total_num.text = "用水量${data.allWaterNum}m³"

        total_elec_money.text = "${data.allElectricMoney}元"

        total_elec_num.text = "用电量${data.allElectricNum}kW·h"

        // Clearing first stops a repeated load from appending its rows after the previous ones.
        list.clear()
        list1.clear()

        list.addAll(data.waterList)
        list1.addAll(data.electricList)

        // Each adapter gets back the same list instance it was built with, which now holds the new
        // rows.
        adapter.setNewData(list)
        adapter1.setNewData(list1)
    }

}
