/*
 * Shows the park pass-code screen as a pager of code pages with a gate tab and an elevator tab
 * above it. Startup parses the stored user JSON and asks the presenter for an offline code. Its
 * success caches that code in shared preferences and then requests the online code. The online
 * result decides which tabs are shown and which mode string the pager adapter gets. fragNum
 * carries that mode from getCodeSuccess into both the page listener and the adapter, so the
 * adapter is only built once the online code has arrived.
 */
package com.qs.greentown.modelmain.ui.activity.main

import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.DoorCheckPresenter
import com.qs.greentown.modelmain.ui.adapter.DoorCheckAdapter
import com.qs.greentown.modelmain.view.DoorCheckView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.model.bean.CodeData
import com.syrira.greentown.mvpbase.model.bean.OfflineCodeData
import com.syrira.greentown.mvpbase.model.bean.UseInfoBean
import kotlinx.android.synthetic.main.activity_door_check.*

@Route(path = "/main/doorCheck")
class DoorCheckActivity : BaseActivity<DoorCheckPresenter>(), DoorCheckView {

    // Page mode set in getCodeSuccess: "2" when both code flags are 1, "1" for mortar only, "-1"
    // for elevator only. When no flag pair matches, it keeps its current value, which starts as
    // "2".
    private var fragNum = "2"

    override fun initPresenter() {
        mPresenter = DoorCheckPresenter(mContext)
    }

    private lateinit var adapter: DoorCheckAdapter
    // Starts as an empty instance so the field is non-null before initData replaces it with the
    // parsed preference value.
    private var userInfoData: UseInfoBean = UseInfoBean()
    private var gson = Gson()

    override fun getLayoutId(): Int {
        return R.layout.activity_door_check
    }

    override fun initData() {
        tv_title.text = "园区通行码"
        iv_back.clickWithTrigger {
            finish()
        }
        tv_guide.clickWithTrigger {
            ARouterCenter.goDoorGuideActivity()
        }
        // The gate tab maps to page 0 and the elevator tab to page 1. Each click marks one label
        // selected and clears the other.
        tv_gate.clickWithTrigger {
            selectTab(tv_gate, tv_elevator)
            vp_door_code.setCurrentItem(0, true)
        }
        tv_elevator.clickWithTrigger {
            selectTab(tv_elevator, tv_gate)
            vp_door_code.setCurrentItem(1, true)

        }
        // The userIsAdmin value read here is passed to both presenter requests, including the
        // later getCode call.
        userInfoData = gson.fromJson(mContext.getSharedPref().userInfo, UseInfoBean::class.java)
        mPresenter.getOfflineCode(userInfoData.user.userIsAdmin)
    }


    // Two-label overload: selects the first label and deselects the second.
    private fun selectTab(textView: TextView, textView1: TextView) {
        textView.isSelected = true
        textView1.isSelected = false

    }

    // One-label overload only selects. It is used when the other label has been hidden.
    private fun selectTab(textView: TextView) {
        textView.isSelected = true
    }

    override fun getOfflineCodeSuccess(data: OfflineCodeData) {
        // The offline code is written under doorCache as JSON before the online code is requested,
        // so the cache is filled first.
        getSharedPref().doorCache = Gson().toJson(
            data,
            OfflineCodeData::class.java
        )
        mPresenter.getCode(userInfoData.user.userIsAdmin)
    }


    override fun getCodeSuccess(data: CodeData) {
        // Example: haveElevatorQrCode 1 and haveMortarQrCode 0 give "-1". The gate label is then
        // hidden and the elevator label selected.
        if (data.haveElevatorQrCode == 1 && data.haveMortarQrCode == 1) {
            fragNum = "2"
        }

        if (data.haveElevatorQrCode == 1 && data.haveMortarQrCode == 0) {
            fragNum = "-1"
        }

        if (data.haveElevatorQrCode == 0 && data.haveMortarQrCode == 1) {
            fragNum = "1"
        }

        when (fragNum) {
            "1" -> {
                tv_elevator.visibility = View.GONE
                selectTab(tv_gate)
            }
            "-1" -> {
                tv_gate.visibility = View.GONE
                selectTab(tv_elevator)

            }

            else -> {
                // Covers "2", whether set from both flags being 1 or kept as the starting value.
                tv_elevator.visibility = View.VISIBLE
                tv_elevator.visibility = View.VISIBLE
                selectTab(tv_gate, tv_elevator)
            }
        }

        vp_door_code.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // In the single-code modes, only position 0 re-selects the one visible label. In mode
            // "2", positions 0 and 2 select gate, and 1 and 3 select elevator.
            override fun onPageSelected(position: Int) {
                when (fragNum) {
                    "-1" -> {
                        if (position == 0) {
                            selectTab(tv_elevator)
                        }
                    }
                    "1" -> {
                        if (position == 0) {
                            selectTab(tv_gate)
                        }

                    }
                    "2" -> {
                        when (position) {
                            0 -> {
                                selectTab(tv_gate, tv_elevator)
                            }

                            1 -> {
                                selectTab(tv_elevator, tv_gate)
                            }
                            2 -> {
                                selectTab(tv_gate, tv_elevator)
                            }
                            3 -> {
                                selectTab(tv_elevator, tv_gate)
                            }
                        }
                    }
                }

            }
        })
        // Built after fragNum is decided, so the adapter receives the mode chosen above. The pager
        // has no pages until this point.
        adapter =
            DoorCheckAdapter(
                supportFragmentManager,
                fragNum
            )
        vp_door_code.adapter = adapter


    }
}
