/*
 * Tests the month bill detail opened with a month string. It checks that the request's month is
 * that value formatted by DateUtils.getDetailDay, the header totals, and rows of both the water
 * and the electricity list. The Config gives a 1000 dp tall screen so the rows read here are laid
 * out. rowTexts() returns a row's name, usage and money, or null while that row has no view.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.util.DateUtils
import com.qs.greentownpark.host.Host
import com.syrira.greentown.mvpbase.utils.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class RMonthBillDetailActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        SharedPref.newInstance().apply { token = "t1"; mortarUrl = "http://mortar.example/" }
    }

    private fun rowTexts(activity: RMonthBillDetailActivity, list: Int, position: Int): List<String>? =
        activity.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)?.itemView?.let { row ->
            listOf(R.id.equipment_name_text, R.id.use_water_electric_num, R.id.use_money).map { row.findViewById<TextView>(it).text.toString() }
        }

    @Test
    fun showsTheMonthsWaterAndElectricityPerMeter() {
        ARouterCenter.goRMonthBillDetailActivity("1717171200000")
        val detail = Host.next<RMonthBillDetailActivity>()
        // Row 1 of the electricity list is the wait's signal, and the water list is read
        // afterwards without waiting again.
        Host.idleUntil { rowTexts(detail, R.id.elec_bill_rv, 1) != null }
        // The request carries the formatted day of the passed millis, not the raw string.
        assertEquals(DateUtils.getDetailDay(1717171200000), Host.server.requests("api/energy/orderDetail")[0].param("month"))
        fun text(id: Int) = detail.findViewById<TextView>(id).text.toString()
        // The header shows money with two decimals, such as "356.80", where the monthly list
        // showed "356.8元".
        assertEquals(listOf("2024年06月账单", "356.80", "56.80元", "用水量12m³", "300.00元", "用电量400kW·h"),
            listOf(R.id.detail_title_tv, R.id.balance_data_tv, R.id.water_total_money, R.id.water_total_num,
                R.id.total_elec_money, R.id.total_elec_num).map { text(it) })
        assertEquals(listOf("2号水表", "用水量5m³", "23.70元"), rowTexts(detail, R.id.water_bill_rv, 1))
        // Electricity rows label usage with "用电量：", including the colon, while water rows use
        // "用水量" without it.
        assertEquals(listOf("1号电表", "用电量：250kW·h", "187.50元"), rowTexts(detail, R.id.elec_bill_rv, 0))
    }
}
