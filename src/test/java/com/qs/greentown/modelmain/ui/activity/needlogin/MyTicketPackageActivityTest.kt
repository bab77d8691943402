/*
 * Tests the coupon package opened from the My tab's ticketPackageCtl. Outer fragments hold one
 * coupon type each. Each outer fragment's child fragments hold one state each, and list() waits
 * until the list for a given type and state holds at least two coupons. One test checks tab
 * counts, row texts and paging, opens a coupon's detail, and feeds the detail's result back so the
 * package reloads. The other tests check that a failed load or refresh shows the server message
 * and stops the spinner.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentown.modelmain.ui.activity.main.ParkInfo
import com.qs.greentown.modelmain.ui.fragment.MyFragment
import com.qs.greentown.modelmain.ui.fragment.TicketPackageInnerFragment
import com.qs.greentown.modelmain.ui.fragment.TicketPackageOuterFragment
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_ticket_detail.*
import kotlinx.android.synthetic.main.fragment_my.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyTicketPackageActivityTest {
    @Before
    fun setUp() = Host.reset()

    @After
    fun tearDown() = MainScreen.close()

    /** Opens 我的券包 from the 票包 entry of the 我的 tab. */
    private fun open(): MyTicketPackageActivity {
        val my = MainScreen.tab<MyFragment>(MainScreen.open(), 4)
        my.ticketPackageCtl.performClick()
        return Host.next()
    }

    /** The list of coupons of [type] (2 消费券, 1 功能券) in [state] (1 待使用, 2 已使用, 3 已过期), once filled. */
    private fun list(pkg: MyTicketPackageActivity, type: Int, state: Int): RecyclerView {
        var inner: TicketPackageInnerFragment? = null
        // The lookup is repeated inside the wait because the fragments are created and filled
        // later. It passes only once both fragments exist and the adapter holds two or more items.
        Host.idleUntil {
            inner = pkg.supportFragmentManager.fragments.filterIsInstance<TicketPackageOuterFragment>()
                .firstOrNull { it.arguments!!.getInt("ticketType") == type }?.childFragmentManager?.fragments
                ?.filterIsInstance<TicketPackageInnerFragment>()?.firstOrNull { it.arguments!!.getInt("ticketState") == state }
            (inner?.view?.findViewById<RecyclerView>(R.id.ticketPackageRlv)?.adapter?.itemCount ?: 0) >= 2
        }
        // The wait above only passes with a laid-out list of two or more items, so inner and its
        // view are non-null here.
        val rv = inner!!.view!!.findViewById<RecyclerView>(R.id.ticketPackageRlv)
        // Layout makes the RecyclerView create the rows that ParkInfo.texts reads.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        return rv
    }

    @Test
    fun couponsShowByKindAndStateAndOneOpensItsCode() {
        val pkg = open()
        val tabs = pkg.findViewById<TabLayout>(R.id.tabLayout)
        // The tab titles carry the coupon counts, so the wait holds until the data for the first
        // tab has arrived.
        Host.idleUntil { tabs.getTabAt(0)?.text == "消费券(2)" }
        assertEquals("功能券(1)", tabs.getTabAt(1)!!.text.toString())
        val rv = list(pkg, 2, 1)
        val texts = ParkInfo.texts(rv)
        assertTrue(texts.containsAll(listOf("咖啡兑换券", "中杯", "无时间限制", "洗车券", "去使用")))
        // The check needs at least one row whose end date text ends in "到期". This proves dated
        // coupons are shown differently from the coupon with no time limit.
        assertTrue(texts.any { it.endsWith("到期") && it != "无时间限制" })
        val sent = Host.server.requests("api/myCoupon/couponList").filter { it.param("type") == "2" && it.param("status") == "1" }
        // Every request for type 2 and status 1 asked for page 1 only.
        assertEquals(listOf("1"), sent.map { it.param("pageIndex") }.distinct())

        ParkInfo.row(rv, "咖啡兑换券").findViewById<View>(R.id.tvButton).performClick()
        val detail = Host.next<TicketDetailActivity>()
        Host.idleUntil { detail.tvCancelAfterVerification.text.isNotEmpty() }
        assertEquals("核销码：A1001", detail.tvCancelAfterVerification.text.toString())
        assertEquals(listOf("咖啡兑换券", "园区咖啡馆", "A座一楼", "无时间限制"),
            listOf(detail.tvTicketName, detail.tvTicketFrom, detail.tvAddress, detail.tvTimeLimit).map { it.text.toString() })
        // Opening the detail requests its coupon by id 301, exactly once.
        assertEquals("301", Host.server.requests("api/myCoupon/userCoupon").single().param("id"))

        // Back from the detail gives 300 with the kind and state, and the package reloads its lists.
        detail.iv_back.performClick()
        // Closing the detail sets result code 300.
        assertEquals(300, shadowOf(detail).resultCode)
        val before = Host.server.requests("api/myCoupon/couponList").size
        // Robolectric does not pass results between activities by itself, so the detail's result
        // is handed to the package here. The intent falls back to the detail's own intent if no
        // start for a result was recorded.
        shadowOf(pkg).receiveResult(shadowOf(pkg).nextStartedActivityForResult?.intent ?: detail.intent, 300, shadowOf(detail).resultIntent)
        // A rise in couponList requests after the result proves the package reloaded.
        Host.idleUntil { Host.server.requests("api/myCoupon/couponList").size > before }
        assertEquals("2", shadowOf(detail).resultIntent.getIntExtra("type", 0).toString())
    }

    @Test
    fun aFailedListShowsTheMessage() {
        Host.answer("api/myCoupon/couponList", """{"code":5,"message":"券包暂不可用","data":null}""")
        open()
        Host.idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "券包暂不可用" }
    }

    @Test
    fun aFailedRefreshStopsTheSpinner() {
        // The SwipeRefreshLayout is the list's parent, so the list must be loaded before the
        // spinner can be pulled.
        val swipe = list(open(), 2, 1).parent as android.support.v4.widget.SwipeRefreshLayout
        // The failure is queued after the first fill, so only the refresh is refused.
        Host.answer("api/myCoupon/couponList", """{"code":5,"message":"券包暂不可用","data":null}""")
        Host.pull(swipe)
        Host.idleUntil { !swipe.isRefreshing }
        assertEquals("券包暂不可用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
