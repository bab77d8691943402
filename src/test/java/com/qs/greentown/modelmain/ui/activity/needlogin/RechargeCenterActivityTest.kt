/*
 * Tests the recharge centre's meter list, opened by "/needLogin/rechargeCenter". open() waits
 * until row 3, the fourth meter, is laid out, and the 1000 dp tall Config leaves room for all
 * four. The tests check the company texts, the water-then-electricity order of the meters, the row
 * buttons that open recharge and rules for that meter's eqId, the links to records and monthly
 * bills, a refused list and a failed refresh.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.app.Activity
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentownpark.host.Host
import com.syrira.greentown.mvpbase.utils.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class RechargeCenterActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        SharedPref.newInstance().apply { token = "t1"; mortarUrl = "http://mortar.example/" }
    }

    private fun open(): RechargeCenterActivity {
        ARouter.getInstance().build("/needLogin/rechargeCenter").navigation()
        val center = Host.next<RechargeCenterActivity>()
        // Row 3 exists only once all four meters of the default answer are bound.
        Host.idleUntil { row(center, 3) != null }
        return center
    }

    private fun row(activity: Activity, position: Int): View? =
        activity.findViewById<RecyclerView>(R.id.rv_list).findViewHolderForAdapterPosition(position)?.itemView

    @Test
    fun listsTheCompanysWaterThenElectricityMeters() {
        val center = open()
        val texts = Host.texts(center)
        assertTrue(texts.containsAll(listOf("杭州云栖科技有限公司", "云栖园区 A座5楼")))
        // Both water meters come first, then both electricity meters.
        val names = (0..3).map { row(center, it)!!.findViewById<android.widget.TextView>(R.id.item_shuibian_name).text.toString() }
        assertEquals(listOf("1号水表", "2号水表", "1号电表", "2号电表"), names)
        // Row 2, the first electricity meter, shows the balance 320.75.
        assertEquals("320.75", row(center, 2)!!.findViewById<android.widget.TextView>(R.id.balance_show_tv).text.toString())
        // Opening and waiting must cost only one list request.
        assertEquals(1, Host.server.requests("api/energy/list").size)
    }

    @Test
    fun rowButtonsOpenRechargeAndRulesOfThatMeter() {
        val center = open()
        row(center, 2)!!.findViewById<View>(R.id.recharge_btn_tv).performClick()
        val recharge = Host.next<RWaterRechargeActivity>()
        // Row 2 carries eqId 21 and row 1 carries eqId 12; each button passes its own row's id.
        assertEquals(21, recharge.intent.getIntExtra("eqId", 0))
        Host.pause()
        row(center, 1)!!.findViewById<View>(R.id.shoufei_rule_btn).performClick()
        val rule = Host.next<RHydroelectricityRuleActivity>()
        assertEquals(12, rule.intent.getIntExtra("eqId", 0))
    }

    @Test
    fun linksOpenRecordsAndMonthlyBills() {
        val center = open()
        center.findViewById<View>(R.id.recharge_record_tv).performClick()
        // Host.next<Activity> returns whichever activity was started, so comparing javaClass
        // checks which screen it is.
        assertEquals(RechargeRecordActivity::class.java, Host.next<Activity>().javaClass)
        center.findViewById<View>(R.id.hydropower_bill_tv).performClick()
        assertEquals(REveryMothBillActivity::class.java, Host.next<Activity>().javaClass)
    }

    @Test
    fun refusedListShowsTheMessageAndNoMeters() {
        // Code 3 toasts the message and leaves the "暂无数据" empty text in place of meters.
        Host.answer("api/energy/list", """{"code":3,"message":"当前企业未开通水电服务","data":null}""")
        ARouter.getInstance().build("/needLogin/rechargeCenter").navigation()
        val center = Host.next<RechargeCenterActivity>()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "当前企业未开通水电服务" }
        assertTrue(Host.texts(center).contains("暂无数据"))
    }

    @Test
    fun aFailedRefreshStopsTheSpinner() {
        val center = open()
        val swipe = center.findViewById<android.support.v4.widget.SwipeRefreshLayout>(R.id.swipe_refresh)
        // The answer is replaced after the first load, so only the refresh fails.
        Host.answer("api/energy/list", """{"code":5,"message":"水电服务暂不可用","data":null}""")
        Host.pull(swipe)
        Host.idleUntil { !swipe.isRefreshing }
        assertEquals("水电服务暂不可用", ShadowToast.getTextOfLatestToast())
    }
}
