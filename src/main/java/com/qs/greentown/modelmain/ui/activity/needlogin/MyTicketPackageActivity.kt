/*
 * Shows the user's coupon wallet as two tabs over a ViewPager whose pages come from
 * TicketPackageLevel1FragAdapter. Tab taps and page swipes are linked both ways, so either one
 * moves the other. On start the presenter is asked for data, and loadSuccess writes the two coupon
 * counts into the tab titles. Results returned to this activity carry a type and a state, which
 * are passed to whichever OnRefreshData listener was registered last, so another component can
 * refresh itself.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.content.Intent
import android.support.design.widget.TabLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.TicketPackagePresenter
import com.qs.greentown.modelmain.ui.adapter.TicketPackageLevel1FragAdapter
import com.qs.greentown.modelmain.view.TicketPackageView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.CancelAfterVerificationResultData
import com.syrira.greentown.mvpbase.model.bean.TicketPackageData
import kotlinx.android.synthetic.main.activity_my_ticket_package.*

/**
 * Describe:我的券包
 */
@Route(path = "/needLogin/check/ticketPackage")
class MyTicketPackageActivity : BaseActivity<TicketPackagePresenter>(), TicketPackageView {

    // Callback that receives the type and state carried back to onActivityResult.
    interface OnRefreshData {
        fun refreshData(type: Int?, state: Int?)
    }

    private var onRefreshData: OnRefreshData? = null

    // Mutable titles: entries 0 and 1 are rewritten with counts once data arrives.
    private val tabTitles = arrayListOf("消费券", "功能券")
    private lateinit var adapter: TicketPackageLevel1FragAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_my_ticket_package
    }

    override fun initPresenter() {
        mPresenter = TicketPackagePresenter(mContext)
    }

    override fun initData() {
        tv_title.text = "我的券包"
        iv_back.clickWithTrigger { finish() }

        tabLayout.setTitle(tabTitles)
        adapter = TicketPackageLevel1FragAdapter(supportFragmentManager, tabTitles)
        viewPager.adapter = adapter
        // A limit of 2 keeps both tab pages alive, so switching tabs does not rebuild either one.
        viewPager.offscreenPageLimit = 2
        // Keeps the tab indicator in step with swipes; the listener below handles the other
        // direction.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
            }
        })

        //获取消费券数量和功能券数量
        mPresenter.loadData(0, 1, 10)
    }

    override fun loadSuccess(data: TicketPackageData) {
        tabTitles[0] = "消费券(${data.consumeCount})"
        tabTitles[1] = "功能券(${data.functionCount})"
        // Renames the existing tabs in place, then also passes the new titles to setTitle.
        for (i in 0..1) {
            tabLayout.getTabAt(i)?.text = tabTitles[i]
        }
        tabLayout.setTitle(tabTitles)
    }

    override fun loadMoreSuccess(data: TicketPackageData) {

    }

    override fun getTicketDetailSuccess(data: CancelAfterVerificationResultData) {

    }

    // Only one listener is held; a later call replaces the earlier one.
    fun setRefreshDataListener(onRefreshData: OnRefreshData) {
        this@MyTicketPackageActivity.onRefreshData = onRefreshData
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Extras missing from the intent read as 0; when no intent comes back, nothing is
        // forwarded.
        if (null != data) {
            val type = data.getIntExtra("type", 0)
            val state = data.getIntExtra("state", 0)
            onRefreshData?.refreshData(type, state)
        }
    }
}
