/*
 * Shows a points detail screen: a title bar with a back button, three tabs bound to a view pager
 * whose pages come from IntegralDetailFragAdapter, and two counters filled from the presenter.
 * initData wires the tabs and pages so each follows the other, then asks the presenter for detail;
 * the answer comes back in pointsDetailSuccess. The other IntegralView callbacks are implemented
 * with empty bodies and do nothing here.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.design.widget.TabLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.IntegralPresenter
import com.qs.greentown.modelmain.ui.adapter.IntegralDetailFragAdapter
import com.qs.greentown.modelmain.view.IntegralView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.model.bean.IntegralDetailData
import com.syrira.greentown.mvpbase.model.bean.IntegralGetInstructionData
import com.syrira.greentown.mvpbase.model.bean.IntegralShowBean
import com.syrira.greentown.mvpbase.model.bean.IntegralSignInBean
import com.syrira.greentown.mvpbase.model.bean.MallListData
import kotlinx.android.synthetic.main.activity_integral_detail.*

@Route(path = "/needLogin/check/integralDetail")
class IntegralDetailActivity : BaseActivity<IntegralPresenter>(), IntegralView {
    // Tab order sets positions 0 to 2, and a selected tab's position is used directly as the pager
    // index, so this order must match the adapter's page order.
    private val tabTitles = arrayListOf("全部", "获取", "使用")
    override fun initPresenter() {
        mPresenter = IntegralPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_integral_detail
    }

    override fun initData() {
        tv_title.text = "积分明细"
        iv_back.setOnClickListener { finish() }
        tabLayout.setTitle(tabTitles)
        viewPager.adapter = IntegralDetailFragAdapter(supportFragmentManager)
        // With three tabs, a limit of 3 keeps every page alive while switching.
        viewPager.offscreenPageLimit = 3
        // Swiping pages moves the tab indicator; the listener below covers the other direction,
        // where tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
            }
        })
        // The result arrives through pointsDetailSuccess.
        mPresenter.pointsDetail(0)
    }

    override fun getCommodityListSuccess(data: MallListData) {
    }

    override fun getMoreCommodityListSuccess(data: MallListData) {
    }

    override fun signInSuccess(data: IntegralSignInBean) {

    }

    override fun pointsGainInstructionSuccess(data: IntegralGetInstructionData) {
    }

    override fun pointsShowSuccess(data: IntegralShowBean) {
    }

    override fun pointsDetailSuccess(data: IntegralDetailData) {
        // Fills the two counters with the gained and used point totals from the response.
        tvCurrentMonthGetNum.text = data.getPoints.toString()
        tvCurrentMonthUseNum.text = data.usePoints.toString()
    }
}
