/*
 * Tests the merchant page opened through the router for merchant 5: header fields, the three
 * commodity tabs and their lists, the call dialog, and a failed pull-to-refresh. open() waits on
 * the name view, so tests start once the header has been filled from the detail answer. Each tab
 * is a MerchantDetailFragment told apart by its "type" argument, and the "all" list is type 0. Its
 * rows are read only after the adapter holds at least three items and the RecyclerView has been
 * measured and laid out by hand.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentown.modelmain.ui.activity.main.ParkInfo
import com.qs.greentown.modelmain.ui.fragment.MerchantDetailFragment
import com.qs.greentownpark.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MerchantDetailActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        ParkInfo.signIn()
    }

    @After
    fun tearDown() = MainScreen.close()

    private fun open(): MerchantDetailActivity {
        // As a merchant banner of the mall or the home page opens it.
        ARouterCenter.goMerchantDetailActivity(5)
        val shop = Host.next<MerchantDetailActivity>()
        // Waits for the header name so callers see a loaded page.
        Host.idleUntil { shop.findViewById<TextView>(R.id.tvName).text == "园区咖啡馆" }
        return shop
    }

    @Test
    fun theMerchantAndItsGoodsShow() {
        val shop = open()
        assertEquals("5", Host.server.requests("api/pointsMall/getMerchantDetail").single().param("merchantId"))
        assertEquals("A座一楼", shop.findViewById<TextView>(R.id.tvAddress).text.toString())
        assertTrue(Host.texts(shop).contains("现磨咖啡与简餐"))
        val tabs = shop.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("全部", "消费券", "功能券"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // first with a predicate throws if no fragment has type 0.
        val all = shop.supportFragmentManager.fragments.filterIsInstance<MerchantDetailFragment>().first { it.arguments!!.getInt("type") == 0 }
        val rv = all.view!!.findViewById<RecyclerView>(R.id.merchantDetailRlv)
        Host.idleUntil { (rv.adapter?.itemCount ?: 0) >= 3 }
        // A manual measure and a layout of 1080 by 1920 give the list a size, so rows are bound
        // before their texts are read.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        assertTrue(ParkInfo.texts(rv).containsAll(listOf("星巴克中杯券", "停车1小时券")))
        // Only the type 0 request is taken, since other tabs can request the same list; it must
        // still be exactly one.
        val sent = Host.server.requests("api/pointsMall/getCommodityList").filter { it.param("type") == "0" }.single()
        // The list request carries merchant 5 and a page size of 20.
        assertEquals(listOf("5", "20"), listOf(sent.param("merchantId"), sent.param("pageSize")))

        shop.findViewById<View>(R.id.ivCall).performClick()
        assertTrue(ParkInfo.dialogTexts().any { it.contains("0571-88886666") })
    }

    @Test
    fun aFailedRefreshStopsTheSpinner() {
        val shop = open()
        val all = shop.supportFragmentManager.fragments.filterIsInstance<MerchantDetailFragment>().first { it.arguments!!.getInt("type") == 0 }
        val rv = all.view!!.findViewById<RecyclerView>(R.id.merchantDetailRlv)
        Host.idleUntil { (rv.adapter?.itemCount ?: 0) >= 3 }
        val swipe = all.view!!.findViewById<android.support.v4.widget.SwipeRefreshLayout>(R.id.swipeRefresh)
        // The answer is swapped after the first load, so only the refresh gets code 5.
        Host.answer("api/pointsMall/getCommodityList", """{"code":5,"message":"商品暂不可用","data":null}""")
        Host.pull(swipe)
        // A failed refresh must still stop the spinner and toast the server's message.
        Host.idleUntil { !swipe.isRefreshing }
        assertEquals("商品暂不可用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
