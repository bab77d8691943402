/*
 * Tests the charging rule screen of meter 11, opened through
 * ARouterCenter.goRHydroelectricityRuleActivity. open() waits until equipment_name has text, which
 * happens only once the ruleDetail answer is shown. One test reads the tiered prices of the
 * default answer. The other substitutes a fixed-price rule and reads its single price.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.widget.TextView
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentownpark.host.Host
import com.syrira.greentown.mvpbase.utils.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RHydroelectricityRuleActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        SharedPref.newInstance().apply { token = "t1"; mortarUrl = "http://mortar.example/" }
    }

    private fun open(): RHydroelectricityRuleActivity {
        // The 11 given here reaches the request as eqId "11".
        ARouterCenter.goRHydroelectricityRuleActivity(11)
        val rule = Host.next<RHydroelectricityRuleActivity>()
        Host.idleUntil { rule.text(R.id.equipment_name).isNotEmpty() }
        return rule
    }

    private fun RHydroelectricityRuleActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheMetersTieredRule() {
        val rule = open()
        // The eqId check shows that the route argument travels through to the ruleDetail request.
        assertEquals("11", Host.server.requests("api/energy/ruleDetail")[0].param("eqId"))
        assertEquals("1号水表", rule.text(R.id.equipment_name))
        assertEquals("86.5", rule.text(R.id.balance_data_tv))
        assertEquals("阶梯价格", rule.text(R.id.price_type_tv))
        // The five values are the first price, then the start and price of the second tier, then
        // those of the third tier.
        assertEquals(listOf("3.5", "20.0", "4.5", "50.0", "6.0"),
            listOf(R.id.thefirst_price_tv, R.id.thesecond_start_price_tv, R.id.thesecond_single_price_tv,
                R.id.thethreed_start_price_tv, R.id.thethreed_single_price_tv).map { rule.text(it) })
    }

    @Test
    fun fixedPriceRule() {
        // wrType 1 selects the fixed-price display; the other tier fields are zero, and the test
        // checks only wrPrice, shown as "0.75".
        Host.answer("api/energy/ruleDetail", """{"code":1,"message":"成功","data":{"image":"","eqName":"1号电表","money":320.75,
            "rule":{"wrType":1,"wrPrice":0.75,"wrOnePrice":0.0,"wrTwoNum":0.0,"wrTwoPrice":0.0,"wrThreeNum":0.0,"wrThreePrice":0.0}}}""")
        val rule = open()
        assertEquals("固定价格", rule.text(R.id.price_type_tv))
        assertEquals("0.75", rule.text(R.id.sigle_price_tv))
    }
}
