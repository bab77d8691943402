/*
 * Tests the recharge record list. It opens on the water tab, whose request carries type "1".
 * Clicking the electricity tab sends a second request with type "2" and shows v_2 while hiding
 * v_1. The last test makes a pull-to-refresh fail after loading and waits for the spinner to stop.
 * row() returns null until a position is laid out.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.DateUtils
import com.qs.greentownpark.host.Host
import com.syrira.greentown.mvpbase.utils.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RechargeRecordActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        SharedPref.newInstance().apply { token = "t1"; mortarUrl = "http://mortar.example/" }
    }

    private fun row(activity: RechargeRecordActivity, position: Int): View? =
        activity.findViewById<RecyclerView>(R.id.rv_list).findViewHolderForAdapterPosition(position)?.itemView

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun waterRecordsFirstThenElectricityTab() {
        ARouter.getInstance().build("/needLogin/rechargeRecord").navigation()
        val records = Host.next<RechargeRecordActivity>()
        Host.idleUntil { row(records, 1) != null }
        // The first request, made on opening, is for type "1".
        assertEquals("1", Host.server.requests("api/energy/recharge")[0].param("type"))
        // Each row shows the meter name, the amount with a + sign and 元, and the time formatted by
        // DateUtils.getDetailDay from the answer's raw millis.
        assertEquals(listOf("1号水表", "+100.0元", DateUtils.getDetailDay(1714521600000)),
            row(records, 0)!!.run { listOf(text(R.id.recharge_equipment_name), text(R.id.recharge_money), text(R.id.recharge_time_tv)) })
        assertEquals("+50.0元", row(records, 1)!!.text(R.id.recharge_money))

        records.findViewById<View>(R.id.dianfei_recharge_record).performClick()
        // The tab click loads again, so the wait is for a second request.
        Host.idleUntil { Host.server.requests("api/energy/recharge").size == 2 }
        assertEquals("2", Host.server.requests("api/energy/recharge")[1].param("type"))
        assertEquals(View.VISIBLE, records.findViewById<View>(R.id.v_2).visibility)
        // The inactive tab's marker is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, records.findViewById<View>(R.id.v_1).visibility)
    }

    @Test
    fun aFailedRefreshStopsTheSpinner() {
        ARouter.getInstance().build("/needLogin/rechargeRecord").navigation()
        val records = Host.next<RechargeRecordActivity>()
        Host.idleUntil { row(records, 1) != null }
        val swipe = records.findViewById<android.support.v4.widget.SwipeRefreshLayout>(R.id.swipe_refresh)
        // The answer is replaced after the first load, so only the refresh fails.
        Host.answer("api/energy/recharge", """{"code":5,"message":"充值记录暂不可用","data":null}""")
        Host.pull(swipe)
        Host.idleUntil { !swipe.isRefreshing }
        assertEquals("充值记录暂不可用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
