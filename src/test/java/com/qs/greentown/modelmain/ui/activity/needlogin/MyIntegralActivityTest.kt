/*
 * Tests the points screen opened from the My tab at index 4 of the main screen. Each test starts
 * from Host.reset() and closes MainScreen afterwards. open() clicks the points entry and waits
 * until both the balance and the goods list have loaded, so later checks never read empty views.
 * Tests queue a server reply with Host.answer before the action it should affect. They then click,
 * or pull to refresh, and check the views, the toast or dialog, and the requests recorded by
 * Host.server.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentown.modelmain.ui.activity.main.ParkInfo
import com.qs.greentown.modelmain.ui.fragment.MyFragment
import com.qs.greentown.modelmain.util.DialogUtil
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_my_integral.*
import kotlinx.android.synthetic.main.fragment_my.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MyIntegralActivityTest {
    @Before
    fun setUp() = Host.reset()

    @After
    fun tearDown() = MainScreen.close()

    /** Opens 我的积分 from the 积分 entry of the 我的 tab. */
    private fun open(): MyIntegralActivity {
        // The tab at index 4 is cast to MyFragment, so the My tab must stay at that index for
        // these tests to work.
        val my = MainScreen.tab<MyFragment>(MainScreen.open(), 4)
        DialogUtil.dismissLoading()   // the user closes the main screen's update dialog first
        my.integralCtl.performClick()
        val points = Host.next<MyIntegralActivity>()
        // The balance and the goods list arrive by separate requests, so the test waits on both.
        // Waiting on only one lets the other be read while still empty.
        Host.idleUntil { points.tvPersonalIntegral.text == "1280" && (points.goodsRlv.adapter?.itemCount ?: 0) >= 2 }
        return points
    }

    @Test
    fun pointsAndGoodsShowAndDailySignInAddsPoints() {
        val points = open()
        // The expected texts follow the order of the view list below: personal balance, owner
        // balance, points gained today and points used today.
        assertEquals(listOf("1280", "300", "20", "5"),
            listOf(points.tvPersonalIntegral, points.tvOwnerIntegral, points.tvIntegralTodayNum, points.tvIntegralTodayUse).map { it.text.toString() })
        // A RecyclerView creates its rows only after measure and layout. The 1080 by 1920 bounds
        // give room for the goods rows that ParkInfo.texts reads.
        points.goodsRlv.measure(0, 0); points.goodsRlv.layout(0, 0, 1080, 1920)
        assertTrue(ParkInfo.texts(points.goodsRlv).containsAll(listOf("咖啡兑换券", "洗车券")))

        // After the sign-in the server reports the new balance and the day as signed.
        Host.answer("api/myPoints/pointsShow", """{"code":1,"message":"成功","data":{"balance":1285,"ownerBalance":300,"getPoints":25,"usePoints":5,"flag":1}}""")
        // The queued pointsShow reply is what the screen reads after the sign-in. The balance goes
        // from 1280 to 1285 and today's gain from 20 to 25, so the dialog is expected to show +5.
        points.tvEverydaySign.performClick()
        Host.idleUntil { points.tvPersonalIntegral.text == "1285" && ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvAddIntegral) != null }
        // single() also fails if daySign was sent more than once, so one click must send exactly
        // one POST.
        assertEquals("POST", Host.server.requests("api/myPoints/daySign").single().method)
        assertEquals("已签到", points.tvEverydaySign.text.toString())
        // A successful sign-in both relabels the button and disables it.
        assertTrue(!points.tvEverydaySign.isEnabled)
        assertEquals("+5", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvAddIntegral).text.toString())
    }

    @Test
    fun aRefusedSignInShowsTheMessageAndKeepsTheButton() {
        // The refusal is queued before open(), so the first daySign reply already carries code 5.
        // The button must then keep its original label and stay enabled.
        Host.answer("api/myPoints/daySign", """{"code":5,"message":"今日已签到","data":null}""")
        val points = open()
        points.tvEverydaySign.performClick()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "今日已签到" }
        assertEquals("每日签到", points.tvEverydaySign.text.toString())
        assertTrue(points.tvEverydaySign.isEnabled)
    }

    @Test
    fun pointsHistoryShowsTheMonthAndEachTab() {
        val points = open()
        points.llIntegralText.performClick()
        val detail = Host.next<IntegralDetailActivity>()
        val pages = { detail.supportFragmentManager.fragments.filterIsInstance<com.qs.greentown.modelmain.ui.fragment.IntegralDetailFragment>() }
        // The detail screen is ready only when the month totals show and all three tab pages
        // exist.
        Host.idleUntil { detail.findViewById<TextView>(R.id.tvCurrentMonthGetNum).text == "120" && pages().size == 3 }
        assertEquals("40", detail.findViewById<TextView>(R.id.tvCurrentMonthUseNum).text.toString())
        val tabs = detail.findViewById<android.support.design.widget.TabLayout>(R.id.tabLayout)
        assertEquals(listOf("全部", "获取", "使用"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The set comparison ignores order and repeats. It only proves that each mode 0, 1 and 2
        // was requested at least once.
        Host.idleUntil { Host.server.requests("api/myPoints/pointsDetail").size >= 4 }
        assertEquals(setOf("0", "1", "2"), Host.server.requests("api/myPoints/pointsDetail").map { it.param("mode") }.toSet())
        val list = pages().first().view!!.findViewById<RecyclerView>(R.id.integralDetailRlv)
        // The first page lists the whole history, and it is expected to hold exactly two entries.
        Host.idleUntil { (list.adapter?.itemCount ?: 0) == 2 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertTrue(ParkInfo.texts(list).containsAll(listOf("每日签到", "+5", "兑换商品", "-40")))
        // Selecting the tab at index 2 must move the ViewPager to the same index, which ties the
        // tabs to their pages.
        tabs.getTabAt(2)!!.select()
        assertEquals(2, detail.findViewById<android.support.v4.view.ViewPager>(R.id.viewPager).currentItem)
    }

    @Test
    fun aFailedRefreshStopsTheSpinner() {
        val swipe = open().findViewById<android.support.v4.widget.SwipeRefreshLayout>(R.id.swipeRefresh)
        // The failure is queued after open(), so the first load succeeds and only the refresh gets
        // code 5.
        Host.answer("api/myPoints/recommendCommodity", """{"code":5,"message":"积分商品暂不可用","data":null}""")
        Host.pull(swipe)
        // A failed refresh must still clear the spinner and show the server's message as a toast.
        Host.idleUntil { !swipe.isRefreshing }
        assertEquals("积分商品暂不可用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
