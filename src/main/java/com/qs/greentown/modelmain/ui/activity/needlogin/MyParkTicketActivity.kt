/*
 * Shows the user's park tickets as tabs, each tab a fragment page from TicketFragAdapter in a
 * ViewPager.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.adapter.TicketFragAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.syrira.greentown.mvpbase.base.SimpleActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import kotlinx.android.synthetic.main.activity_my_park_ticket.*

/**
 * 我的园区券
 */
@Route(path = "/needLogin/ticket")
class MyParkTicketActivity : SimpleActivity(){

    private lateinit var adapter : TicketFragAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_my_park_ticket
    }

    override fun initData() {
        tv_title.text = "我的园区券"
        iv_back.clickWithTrigger { finish() }

        adapter = TicketFragAdapter(supportFragmentManager)
        view_pager.adapter = adapter
        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // rebuild them.
        view_pager.offscreenPageLimit = 2
        ParkUtils.reflex(tabLayout,30f)
        // Runs after the adapter is set, so the tabs take their titles from the adapter's pages.
        tabLayout.setupWithViewPager(view_pager)
    }
}
