/*
 * Tests the monthly energy bill list opened by "/needLogin/rEveryMothBill". One test reads the
 * newest month's summary from rv_list and checks that clicking a month opens
 * RMonthBillDetailActivity with that month. The other replaces the answer after loading and checks
 * a failed pull-to-refresh. row() returns null until a position is laid out, and View.text() reads
 * a TextView's text by id inside a row.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentownpark.host.Host
import com.syrira.greentown.mvpbase.utils.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class REveryMothBillActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        SharedPref.newInstance().apply { token = "t1"; mortarUrl = "http://mortar.example/" }
    }

    private fun row(activity: REveryMothBillActivity, position: Int): View? =
        activity.findViewById<RecyclerView>(R.id.rv_list).findViewHolderForAdapterPosition(position)?.itemView

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun monthlyBillsOpenTheChosenMonth() {
        ARouter.getInstance().build("/needLogin/rEveryMothBill").navigation()
        val bills = Host.next<REveryMothBillActivity>()
        Host.idleUntil { row(bills, 1) != null }
        // The six fields are read in this order and carry the screen's own units and number
        // formats for the default answer.
        assertEquals(listOf("2024年06月账单", "合计：356.8元", "用水总量：12m³", "水费：56.8元", "用电总量：400kW·h", "电费：300.0元"),
            row(bills, 0)!!.run { listOf(R.id.bill_datetime_tv, R.id.total_money_tv, R.id.total_water_num, R.id.total_water_money,
                R.id.total_electric_num, R.id.total_electric_money).map { text(it) } })
        assertEquals("2024年05月账单", row(bills, 1)!!.text(R.id.bill_datetime_tv))

        row(bills, 1)!!.performClick()
        val detail = Host.next<RMonthBillDetailActivity>()
        // The month is passed on as a string of the answer's millisecond value, not as a formatted
        // date.
        assertEquals("1714521600000", detail.intent.getStringExtra("month"))
    }

    @Test
    fun aFailedRefreshStopsTheSpinner() {
        ARouter.getInstance().build("/needLogin/rEveryMothBill").navigation()
        val bills = Host.next<REveryMothBillActivity>()
        Host.idleUntil { row(bills, 1) != null }
        val swipe = bills.findViewById<android.support.v4.widget.SwipeRefreshLayout>(R.id.swipe_refresh)
        // The answer is replaced only after the first load, so only the refresh fails.
        Host.answer("api/energy/order", """{"code":5,"message":"账单暂不可用","data":null}""")
        Host.pull(swipe)
        Host.idleUntil { !swipe.isRefreshing }
        assertEquals("账单暂不可用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
