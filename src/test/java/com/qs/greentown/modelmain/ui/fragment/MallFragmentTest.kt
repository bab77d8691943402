/*
 * Robolectric tests of the mall tab (tab 1). setUp resets Host and opens the main screen on that
 * tab, so the fragment is already requesting its data when each test starts. The tests check the
 * balance, the banner and the paged commodity list of the all page. They then click a commodity
 * and the banner, and drive exchanges through the page's presenter with success and refusal
 * answers.
 */
package com.qs.greentown.modelmain.ui.fragment

import android.support.v7.widget.RecyclerView
import com.qs.greentown.modelmain.ui.activity.main.MainActivity
import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentown.modelthird.WebActivity
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.fragment_integral_ticket.*
import kotlinx.android.synthetic.main.fragment_mall.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MallFragmentTest {
    private lateinit var main: MainActivity
    private lateinit var mall: MallFragment

    @Before
    fun setUp() {
        Host.reset()
        main = MainScreen.open()
        mall = MainScreen.tab(main, 1)
    }

    @After
    fun tearDown() = MainScreen.close()

    /** The "全部" page of the mall's commodity tabs. */
    private fun allPage(): IntegralTicketFragment =
        mall.childFragmentManager.fragments.filterIsInstance<IntegralTicketFragment>().first { it.arguments!!.getInt("type") == 0 }

    /**
     * Flattens the visible texts of each laid-out row, in order.
     */
    private fun texts(list: RecyclerView) = (0 until list.childCount).flatMap { Host.texts(list.getChildAt(it)) }

    @Test
    fun mallShowsBalanceBannerAndCommoditiesPageByPage() {
        assertEquals("1280", mall.tvIntegralBalance.text.toString())
        assertEquals(2, mall.ll_circle.childCount)
        val list = allPage().ticketRlv
        // Each pass scrolls to the last item, which is what loads the next page. The loop stops
        // once the end row with "没有更多数据" is shown.
        Host.idleUntil { list.scrollToPosition(list.adapter!!.itemCount - 1); texts(list).contains("没有更多数据") }
        // Only requests without a type parameter count here, which keeps the all page's paging
        // apart from other requests to the same path. Exactly pages 1 and 2 must have been asked
        // for.
        assertEquals(listOf("1", "2"), Host.server.requests("api/pointsMall/getCommodityList")
            .filter { it.param("type") == null }.map { it.param("pageIndex") })
        assertEquals(5, list.adapter!!.itemCount)   // both pages, then the end row
        // After scrolling back to the top, settling redraws the first rows before their texts are
        // read.
        list.scrollToPosition(0)
        Host.settle()
        // The first row shows its tag, name, price and unit, and the second row follows with its
        // own fields.
        assertEquals(listOf("热门", "星巴克中杯券", "300", "积分起", "停车1小时券", "120", "积分"), texts(list).take(7))
    }

    @Test
    fun aBannerOpensTheMallPageToShare() {
        // Clicks whichever banner page is currently shown.
        MainScreen.shownPage(mall.banner).performClick()
        val web = Host.next<WebActivity>()
        assertTrue(web.intent.getStringExtra("url")!!.startsWith("http://api.example/#/springSale?platform=Android"))
        // The share action is visible on the opened page.
        assertTrue(Host.texts(web).contains("分享"))
    }

    @Test
    fun aCommodityOpensItsDetail() {
        allPage().ticketRlv.getChildAt(1).performClick()
        val web = Host.next<WebActivity>()
        assertTrue(web.intent.getStringExtra("url")!!.startsWith("http://api.example/#/productDetail?id=72&platform=Android"))
        // The detail screen is started with request code 600.
        assertEquals(600, web.intent.getIntExtra("requestCode", 0))
    }

    @Test
    fun anExchangeIsConfirmedAndTheBalanceReloaded() {
        // Clearing the log first lets single() see only this exchange.
        Host.server.clearRequests()
        // Calls the presenter directly, bypassing any confirmation UI.
        allPage().mPresenter.exchange(71)
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "兑换成功" }
        val request = Host.server.requests("api/pointsMall/exchange").single()
        assertEquals("POST", request.method)
        assertEquals("71", request.param("specificationId"))
        // After a successful exchange the head banner is asked for again, which reloads the
        // balance.
        Host.idleUntil { Host.server.requests("api/pointsMall/getHeadBanner").isNotEmpty() }
    }

    @Test
    fun aRefusedExchangeShowsTheReason() {
        // A code 3 answer shows its message as a toast.
        Host.answer("api/pointsMall/exchange", """{"code":3,"message":"积分不足","data":null}""")
        allPage().mPresenter.exchange(71)
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "积分不足" }
    }
}
