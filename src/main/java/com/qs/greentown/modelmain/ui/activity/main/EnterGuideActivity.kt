/*
 * Shows the settlement guide as tabbed pages. An optional "position" extra picks the opening page
 * and defaults to 0. ParkUtils.reflex adjusts the tab strip before it is bound to the pager.
 */
package com.qs.greentown.modelmain.ui.activity.main

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.adapter.EnterGuideFragAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.syrira.greentown.mvpbase.base.SimpleActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import kotlinx.android.synthetic.main.activity_enter_guide.*

@Route(path = "/main/enterGuide")
class EnterGuideActivity : SimpleActivity() {

    private lateinit var adapter: EnterGuideFragAdapter
    override fun getLayoutId(): Int {
        return R.layout.activity_enter_guide
    }

    override fun initData() {
        val pos = intent.getIntExtra("position", 0)
        tv_title.text = "入驻指南"
        iv_back.clickWithTrigger {
            finish()
        }
        adapter = EnterGuideFragAdapter(supportFragmentManager)
        view_pager.adapter = adapter
        // Keeps up to two pages on each side of the current one alive.
        view_pager.offscreenPageLimit = 2
        // Set before setupWithViewPager, which selects the tab matching the pager's current item.
        view_pager.setCurrentItem(pos)
        ParkUtils.reflex(tabLayout, 20F)
        tabLayout.setupWithViewPager(view_pager)

    }
}
