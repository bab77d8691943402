/*
 * Shows the monthly bills in a refreshable list and opens a month's detail when one is tapped. The
 * first load starts at the end of initData and later ones only come from a swipe, so the list is
 * not reloaded on returning to the screen. loadSuccess replaces the contents of the shared list
 * and stops the spinner, and a failed request stops it too.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.EveryMothBillPresenter
import com.qs.greentown.modelmain.ui.adapter.MonthBillAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.EveryMothBillView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.BillData
import com.syrira.greentown.mvpbase.model.bean.EveryMothBillData
import kotlinx.android.synthetic.main.activity_everymonth_bill.*

/**
 * 每月账单
 */
@Route(path = "/needLogin/rEveryMothBill")
class REveryMothBillActivity : BaseActivity<EveryMothBillPresenter>(), EveryMothBillView {

    private lateinit var adapter: MonthBillAdapter

    // The adapter holds this same instance and the click handler reads it, so positions index the
    // data shown.
    private var list = ArrayList<BillData>()

    override fun initPresenter() {
        mPresenter = EveryMothBillPresenter(getMContext())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_everymonth_bill
    }


    override fun initData() {
        tv_title.text = "每月账单"
        iv_back.clickWithTrigger {
            finish()
        }

        swipe_refresh.setColorSchemeResources(
            R.color.holo_blue_bright, R.color.holo_orange_light,
            R.color.holo_red_light, R.color.holo_green_light
        )
        swipe_refresh.setOnRefreshListener {
            mPresenter.loadData()
        }

        adapter = MonthBillAdapter(list).apply {

            setEmptyView(ParkUtils.getEmptyView(getMContext(), "暂无数据", -1))
            //点击item
            adapterClickWithTrigger {
                // The detail page identifies the month by the item's time converted to a string.
                ARouterCenter.goRMonthBillDetailActivity(list[it].time.toString())
            }

        }

        rv_list.adapter = adapter


        //加载账单列表
        mPresenter.loadData()
    }

    //加载列表成功
    override fun loadSuccess(data: EveryMothBillData) {
        swipe_refresh.isRefreshing = false
        // Refilling in place rather than assigning a new list keeps the adapter and the click
        // handler on the same data.
        list.clear()
        list.addAll(data.list)
        adapter.setNewData(list)
    }

    override fun showErrorMsg(msg: String, code: Int) {
        // A failed request stops the refresh spinner.
        super.showErrorMsg(msg, code)
        swipe_refresh.isRefreshing = false
    }


}
