/*
 * Shows a recharge screen with a company name, an area line and one list that combines water and
 * electricity entries, where each row offers a recharge button and a fee-rule button. initData
 * wires the header links, pull-to-refresh and the list adapter, then asks the presenter to load.
 * Results come back through loadSuccess, or through showErrorMsg on failure. The activity owns one
 * list, hands it to the adapter and refills it in place on each successful load.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.v7.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.RechargeCenterPresenter
import com.qs.greentown.modelmain.ui.adapter.RechargeCenterAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.RechargeCenterView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterChildClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.RechargeCenterData
import com.syrira.greentown.mvpbase.model.bean.WaterListData
import kotlinx.android.synthetic.main.activity_recharge_center.*

@Route(path = "/needLogin/rechargeCenter")
class RechargeCenterActivity : BaseActivity<RechargeCenterPresenter>(), RechargeCenterView {

    // Counts successful load-more callbacks, starting from 0; loadData here is called without it.
    private var pageIndex = 0
    // The adapter is built on this same list, and child-click positions index into it, so its
    // order must match the rows on screen.
    private var list = ArrayList<WaterListData>()
    private lateinit var adapter: RechargeCenterAdapter

    override fun initPresenter() {
        mPresenter = RechargeCenterPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recharge_center
    }

    override fun initData() {
        tv_title.text = "充值中心"


        iv_back.clickWithTrigger {
            finish()
        }

        recharge_record_tv.clickWithTrigger {
            ARouterCenter.interceptActivity(this, "/needLogin/rechargeRecord")

        }

        hydropower_bill_tv.clickWithTrigger {
            ARouterCenter.interceptActivity(this, "/needLogin/rEveryMothBill")
        }

        swipe_refresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light, R.color.holo_red_light, R.color.holo_green_light)
        swipe_refresh.setOnRefreshListener {
            mPresenter.loadData()
        }


        adapter = RechargeCenterAdapter(list)
        adapter.setEmptyView(ParkUtils.getEmptyView(mContext, "暂无数据", -1))

        // The two when blocks are checked separately, but a view id can match at most one branch,
        // so each click opens at most one screen, keyed by that row's eqId.
        adapter.adapterChildClickWithTrigger {view, position ->
            when (view.id) {
                R.id.recharge_btn_tv -> {
                    ARouterCenter.goRWaterRechargeActivity(list[position].eqId)
                }
            }

            when(view.id){
                R.id.shoufei_rule_btn->ARouterCenter.goRHydroelectricityRuleActivity(list[position].eqId)
            }
        }
        rv_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_list.adapter = adapter


        // The first load runs only after the adapter is attached, so loadSuccess always has an
        // adapter to call.
        mPresenter.loadData()

    }


    override fun loadSuccess(data: RechargeCenterData) {
        company_name_tv.text = data.companyName
        park_name_tv.text = data.areaInfo

        swipe_refresh.isRefreshing = false

        // Water entries come first, then electricity. With 2 water and 3 electric entries, a tap
        // at position 3 uses electricList[1].eqId.
        list.clear()
        list.addAll(data.waterList)
        list.addAll(data.electricList)


        // Passes the activity's own list back to the adapter after refilling it.
        adapter.setNewData(list)
    }

    override fun loadMoreSuccess(data: RechargeCenterData) {
        pageIndex++

        adapter.loadMoreComplete()
    }

    override fun showErrorMsg(msg: String, code: Int) {
        // A failed request stops the refresh spinner.
        super.showErrorMsg(msg, code)
        swipe_refresh.isRefreshing = false
    }
}
