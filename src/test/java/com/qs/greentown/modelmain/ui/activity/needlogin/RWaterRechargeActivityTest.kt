/*
 * Tests the recharge screen of meter 11. open() navigates and waits until feilv_show_tv is filled
 * from the energy/detail answer. The tests cover the detail shown, the pay amount once the rate is
 * applied, the pay request body, and failed detail and pay answers. setUp clears the static
 * wxAppId, which the screen fills from the pay answer, so the first test can wait for it to become
 * non-empty.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentownpark.host.Host
import com.syrira.greentown.mvpbase.utils.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RWaterRechargeActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        SharedPref.newInstance().apply { token = "t1"; mortarUrl = "http://mortar.example/" }
        // The field is static and keeps its value between tests in the same run, which is why it
        // is cleared here.
        RWaterRechargeActivity.wxAppId = ""
    }

    /** Opens the recharge screen of meter 11 the way the recharge center does, once its detail has loaded. */
    private fun open(): RWaterRechargeActivity {
        ARouterCenter.goRWaterRechargeActivity(11)
        val recharge = Host.next<RWaterRechargeActivity>()
        Host.idleUntil { recharge.text(R.id.feilv_show_tv).isNotEmpty() }
        return recharge
    }

    private fun RWaterRechargeActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Setting the text is enough for the screen to recompute reality_pay_money, as the assertions
     * right after it show.
     */
    private fun RWaterRechargeActivity.type(amount: String) = findViewById<EditText>(R.id.recharge_money_edt).setText(amount)

    @Test
    fun rechargeSendsTheTypedAmountAndStaysUnpaidWithoutWeChat() {
        val recharge = open()
        assertEquals("11", Host.server.requests("api/energy/detail")[0].param("eqId"))
        assertTrue(Host.texts(recharge).containsAll(listOf("水费充值", "1号水表", "当前余量", "86.5kW·h 元", "5.0%")))
        recharge.type("100")
        // With the default rate of 5.0%, 100 − 100 × 5% = 95.0.
        assertEquals("95.0元", recharge.text(R.id.reality_pay_money))
        recharge.findViewById<TextView>(R.id.electric_recharge_btn).performClick()
        Host.idleUntil { RWaterRechargeActivity.wxAppId.isNotEmpty() }
        // The pay request body is JSON: money as the typed string "100", eqId 11 and type 1.
        val body = Gson().fromJson(Host.server.requests("api/energy/pay")[0].body, JsonObject::class.java)
        assertEquals("100", body["money"].asString)
        assertEquals(11, body["eqId"].asInt)
        assertEquals(1, body["type"].asInt)
        assertEquals("wx5a0c1e2b3d4f6a7b", RWaterRechargeActivity.wxAppId)
        // no WeChat app here: nothing answers the pay request, and no pay result screen opens
        Host.settle()
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertEquals(false, recharge.isFinishing)
    }

    @Test
    fun perMilleRateAndClearedAmount() {
        // rateUnit 2 shows the rate per mille, so 100 − 100 × 5‰ = 99.5; type 2 switches the
        // labels to electricity and balance.
        Host.answer("api/energy/detail", """{"code":1,"message":"成功","data":{"image":"","eqName":"1号电表","money":320.75,"rate":5.0,"rateUnit":2,"createTime":0,"type":2}}""")
        val recharge = open()
        assertTrue(Host.texts(recharge).containsAll(listOf("电费充值", "当前余额", "5.0‰")))
        recharge.type("100")
        assertEquals("99.5元", recharge.text(R.id.reality_pay_money))
        // Clearing the amount clears the pay amount rather than showing 0.
        recharge.type("")
        assertEquals("", recharge.text(R.id.reality_pay_money))
    }

    @Test
    fun amountTypedBeforeTheRateLoadsIsNotComputed() {
        // With the detail refused no rate is known, so a typed amount leaves the pay amount empty.
        Host.answer("api/energy/detail", """{"code":3,"message":"设备不存在","data":null}""")
        ARouterCenter.goRWaterRechargeActivity(11)
        val recharge = Host.next<RWaterRechargeActivity>()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "设备不存在" }
        recharge.type("100")
        assertEquals("", recharge.text(R.id.reality_pay_money))
    }

    @Test
    fun refusedOrderShowsTheMessage() {
        Host.answer("api/energy/pay", """{"code":3,"message":"请输入充值金额","data":null}""")
        val recharge = open()
        recharge.findViewById<TextView>(R.id.electric_recharge_btn).performClick()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "请输入充值金额" }
        // The pay request is still sent with an empty money value, and the refusal message is
        // toasted.
        assertEquals("", Gson().fromJson(Host.server.requests("api/energy/pay")[0].body, JsonObject::class.java)["money"].asString)
    }
}
