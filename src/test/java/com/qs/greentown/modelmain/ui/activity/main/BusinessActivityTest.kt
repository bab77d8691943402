/*
 * Drives the business-policy list and its detail screen through their router entry points, then
 * checks the drawn rows, the toasts and the server requests recorded by Host. Each test starts
 * from Host.reset() and a user signed in through ParkInfo. A test that needs other data swaps an
 * endpoint's answer with Host.answer before the screen opens, because the list is requested as the
 * screen starts. Rows are found by their text, so assertions do not depend on row positions.
 */
package com.qs.greentown.modelmain.ui.activity.main

import android.widget.TextView
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_business.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BusinessActivityTest {
    @Before
    fun setUp() {
        // Runs after the reset, so every test starts from fresh host state with only this sign-in
        // applied.
        Host.reset()
        ParkInfo.signIn()
    }

    /**
     * Opens the list through the router and returns once a known sample row is drawn, so callers
     * can look up rows without racing the first page.
     */
    private fun open(): BusinessActivity {
        ARouterCenter.goBusinessActivity()
        val business = Host.next<BusinessActivity>()
        Host.idleUntil { ParkInfo.texts(business.rv_list).contains("科技型中小企业研发费用补助") }
        return business
    }

    @Test
    fun thePoliciesShowWithTheirKindPageByPage() {
        val business = open()
        assertEquals("创业政策", business.tv_title.text.toString())
        // row finds the list item that holds the given text; its tv_business label names the
        // policy kind, and for this row the label is also coloured green.
        val talent = ParkInfo.row(business.rv_list, "高层次人才安居补贴办法")
        assertEquals("人才政策", talent.findViewById<TextView>(R.id.tv_business).text.toString())
        assertEquals(business.resources.getColor(R.color.green), talent.findViewById<TextView>(R.id.tv_business).currentTextColor)
        assertEquals("科技政策", ParkInfo.row(business.rv_list, "科技型中小企业研发费用补助").findViewById<TextView>(R.id.tv_business).text.toString())
        // No scroll happens in this test, yet a request for page 2 must appear after the first
        // page of 10 has loaded.
        Host.idleUntil { Host.server.requests("api/BusiPolicy/getBusinessPolicyList").any { it.param("pageIndex") == "2" } }
        assertEquals(listOf("1", "10"), Host.server.requests("api/BusiPolicy/getBusinessPolicyList").first().let { listOf(it.param("pageIndex"), it.param("pageSize")) })
    }

    @Test
    fun aPolicyOpensItsDetailWhereItIsUncollected() {
        val business = open()
        ParkInfo.row(business.rv_list, "高层次人才安居补贴办法").performClick()
        val detail = Host.next<BusinessDetailActivity>()
        // The row's id 61 goes as a Long extra and is also appended to the detail url as
        // policyId=61.
        assertEquals(61L, detail.intent.getLongExtra("id", 0))
        assertTrue(detail.intent.getStringExtra("url")!!.endsWith("&policyId=61"))
        Host.idleUntil { detail.findViewById<TextView>(R.id.tv_collect).text.toString() == "取消收藏" }   // the sample policy is collected
        assertEquals("政策详情", detail.findViewById<TextView>(R.id.tv_title).text.toString())
        // Exactly one detail request is sent, keyed by the policy id.
        assertEquals("61", Host.server.requests("api/BusiPolicy/getBusiPolicyDetail").single().param("id"))
        // Tapping collect on a collected policy uncollects it: the label flips back, a toast
        // confirms, and one policyCollection call carries policyId 61.
        detail.findViewById<android.view.View>(R.id.ll_collect).performClick()
        Host.idleUntil { detail.findViewById<TextView>(R.id.tv_collect).text.toString() == "收藏" }
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast())
        assertEquals("61", Host.server.requests("api/BusiPolicy/policyCollection").single().param("policyId"))
    }

    @Test
    fun collectingAPolicyAsksAVisitorToLogIn() {
        // An empty token turns the user from setUp into a visitor.
        ParkInfo.signIn(token = "")
        ARouterCenter.goBusinessDetailActivity(62, "http://api.example/#/newsDetail?policyId=62")
        val detail = Host.next<BusinessDetailActivity>()
        // settle lets the detail load finish, so the tap below meets a ready screen.
        Host.settle()
        detail.findViewById<android.view.View>(R.id.ll_collect).performClick()
        assertTrue(ParkInfo.dialogTexts().contains("使用此功能需要进行登录，是否进行登录？"))
        // The visitor's tap stops at the login dialog and never reaches the server.
        assertTrue(Host.server.requests("api/BusiPolicy/policyCollection").isEmpty())
    }

    @Test
    fun noPoliciesSaySo() {
        // An empty partList with zero pages makes the list show its empty-state row instead of
        // policies.
        Host.answer("api/BusiPolicy/getBusinessPolicyList", """{"code":1,"message":"","data":{"pages":0,"partList":[]}}""")
        ARouterCenter.goBusinessActivity()
        val business = Host.next<BusinessActivity>()
        Host.idleUntil { ParkInfo.texts(business.rv_list).contains("暂时还没有创业政策哦~") }
        // The spinner must also stop after an empty answer.
        assertFalse(business.swipe_refresh.isRefreshing)
    }
}
