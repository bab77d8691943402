/*
 * Hosts two tabs, a venue selection list and the user's own bookings, as root fragments in
 * fl_fragment, switched by two tab labels. On first creation initData builds both fragments and
 * shows the one chosen by the isRecord extra. When FieldSelectFragment is already attached, it
 * reuses the existing fragments instead of loading new ones. selectTab sets the labels' selected
 * state and shows one fragment while hiding the other. onNewIntent reuses selectTab, so a relaunch
 * with isRecord switches tabs without rebuilding.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.content.Intent
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.fragment.FieldSelectFragment
import com.qs.greentown.modelmain.ui.fragment.MyFieldFragment
import com.syrira.greentown.mvpbase.base.SimpleActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger

import kotlinx.android.synthetic.main.activity_field_order.*

import me.yokeyword.fragmentation.SupportFragment

@Route(path = "/needLogin/fieldOrder")
class FieldOrderActivity : SimpleActivity() {

    override fun getLayoutId() = R.layout.activity_field_order

    /**
     * Three slots, but only FIRST and SECOND are ever filled.
     */
    private val mFragments = arrayOfNulls<SupportFragment>(3)

    override fun initData() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init()

        iv_back.clickWithTrigger {
            finish()
        }

        // A found FieldSelectFragment means the fragments already exist, so they are looked up
        // rather than loaded again.
        val firstFragment = findFragment(FieldSelectFragment::class.java)
        if (firstFragment == null) {
            mFragments[FIRST] = FieldSelectFragment.newInstance()
            mFragments[SECOND] = MyFieldFragment.newInstance()


            // isRecord true loads both fragments but shows SECOND (the bookings tab); otherwise
            // FIRST is shown.
            if (intent.getBooleanExtra("isRecord",false)){
                tv_title.text = "我的预约"
                tv_my_order.isSelected = true
                loadMultipleRootFragment(R.id.fl_fragment, SECOND,
                        mFragments[FIRST],
                        mFragments[SECOND])
            }else {
                tv_title.text = "场地预约"
                tv_order_select.isSelected = true
                loadMultipleRootFragment(R.id.fl_fragment, FIRST,
                        mFragments[FIRST],
                        mFragments[SECOND])
            }
        } else {
            mFragments[FIRST] = firstFragment
            mFragments[SECOND] = findFragment(MyFieldFragment::class.java)

        }

        tv_order_select.clickWithTrigger {
            selectTab(tv_order_select,tv_my_order)
        }

        tv_my_order.clickWithTrigger {
            selectTab(tv_my_order,tv_order_select)
        }

    }

    /**
     * The branch is decided by tv_order_select's state after the update, so callers must pass the
     * two tab labels. For example, selectTab(tv_my_order, tv_order_select) deselects
     * tv_order_select, sets the bookings title, shows SECOND and hides FIRST.
     */
    private fun selectTab(textView1: TextView, textView2: TextView) {
        textView1.isSelected = true
        textView2.isSelected = false
        if (tv_order_select.isSelected) {
            tv_title.text = "场地预约"
            showHideFragment(mFragments[FIRST],mFragments[SECOND])
        }else {
            tv_title.text = "我的预约"
            showHideFragment(mFragments[SECOND],mFragments[FIRST])
        }
    }
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        if (intent.getBooleanExtra("isRecord",false)){
            selectTab(tv_my_order,tv_order_select)
        }else {
            selectTab(tv_order_select,tv_my_order)
        }
    }
}

/**
 * Indices into mFragments, also passed to loadMultipleRootFragment to pick the fragment shown
 * first.
 */
const val FIRST = 0
const val SECOND = 1
