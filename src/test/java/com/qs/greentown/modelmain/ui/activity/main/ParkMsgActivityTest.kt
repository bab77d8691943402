/*
 * Tests the "about the park" screen, which is opened through ARouterCenter by a signed-in sample
 * user. open() waits for the intro picture request and then settles, so both lists are laid out.
 * The tests check the guide and policy rows and their headings. A guide or the contact card must
 * open a WebActivity whose url ends in the right tabId, and a policy must open
 * BusinessDetailActivity. When both lists come back empty, the headings and divider lines are
 * hidden.
 */
package com.qs.greentown.modelmain.ui.activity.main

import android.view.View
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelthird.WebActivity
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_park_msg.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParkMsgActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        ParkInfo.signIn()
    }

    /**
     * The intro request carries the guide and policy lists. Host.settle after it lets both
     * RecyclerViews bind and lay out their rows before any test reads them.
     */
    private fun open(): ParkMsgActivity {
        ARouterCenter.goParkMsgActivity()
        val park = Host.next<ParkMsgActivity>()
        Host.idleUntil { Host.server.requests("api/parkIntrod/getParkIntrodPic").isNotEmpty() }
        Host.settle()
        return park
    }

    /**
     * Takes the next started WebActivity and its url extra; the !! fails the test at once if the
     * extra is missing.
     */
    private fun openedUrl(): String = Host.next<WebActivity>().intent.getStringExtra("url")!!

    @Test
    fun aboutTheParkShowsItsGuidesAndPolicies() {
        val park = open()
        assertEquals("关于园区", park.tv_title.text.toString())
        assertEquals(listOf("交通指南", "办事指南"), ParkInfo.texts(park.rv_enter))
        assertEquals(listOf("高层次人才安居补贴办法", "科技型中小企业研发费用补助"), ParkInfo.texts(park.rv_business))
        // textView and textView4 head the guide and policy lists. The empty-list test shows them
        // turning GONE together with their lines.
        assertEquals(View.VISIBLE, park.textView.visibility)
        assertEquals(View.VISIBLE, park.textView4.visibility)
    }

    @Test
    fun aGuideOpensItsPage() {
        val park = open()
        ParkInfo.row(park.rv_enter, "办事指南").performClick()
        val url = openedUrl()
        assertTrue(url, url.contains("#/enterGuide?") && url.endsWith("&tabId=72"))
    }

    @Test
    fun theContactCardOpensTheParkPagesContactTab() {
        val park = open()
        park.card_contact.performClick()
        val url = openedUrl()
        assertTrue(url, url.contains("#/parkMien?") && url.endsWith("&tabId=2"))
    }

    @Test
    fun aPolicyOpensItsDetail() {
        val park = open()
        ParkInfo.row(park.rv_business, "科技型中小企业研发费用补助").performClick()
        val detail = Host.next<BusinessDetailActivity>()
        // The policy id, 62, travels twice: as a long extra and as the last query parameter of the
        // detail url.
        assertEquals(62L, detail.intent.getLongExtra("id", 0))
        assertTrue(detail.intent.getStringExtra("url")!!.endsWith("&policyId=62"))
    }

    @Test
    fun withoutGuidesOrPoliciesTheirHeadingsHide() {
        // The list data is replaced with one picture and empty guide and policy lists. ${'$'}
        // writes a literal dollar sign into the raw string, so the body keeps the text ${base}
        // instead of becoming a Kotlin template.
        Host.answer("api/parkIntrod/getParkIntrodPic", """{"code":1,"message":"","data":{"introdParkPicList":["${'$'}{base}img/park1.png"],"guideList":[],"policyList":[]}}""")
        val park = open()
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.GONE),
            listOf(park.textView.visibility, park.line.visibility, park.textView4.visibility, park.line1.visibility))
    }
}
