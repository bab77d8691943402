/*
 * Tests the points mall search, opened from the search icon on the main screen's second tab. Typed
 * words must send a commoditySearch with str and pageIndex 1. The results are laid out by hand
 * before they are read. Clicking a good must start a page whose url holds its product id, set
 * result code 900 and finish the search. Emptying the field afterwards sends no search and keeps
 * the results.
 */
package com.qs.greentown.modelmain.ui.activity.main

import com.qs.greentown.modelmain.ui.fragment.MallFragment
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_search_mall.*
import kotlinx.android.synthetic.main.fragment_mall.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchMallActivityTest {
    @Before
    fun setUp() = Host.reset()

    @After
    fun tearDown() = MainScreen.close()

    private fun open(): SearchMallActivity {
        // Tab index 1 holds MallFragment, whose ivSearch starts SearchMallActivity.
        val mall = MainScreen.tab<MallFragment>(MainScreen.open(), 1)
        mall.ivSearch.performClick()
        return Host.next()
    }

    @Test
    fun typedWordsFindGoodsAndAResultOpensItsPage() {
        val search = open()
        search.etSearch.setText("咖啡")
        // Three items cover the "搜索结果" text and the two goods checked below. itemCount is read
        // from the adapter because rows may not be laid out yet.
        Host.idleUntil { (search.rv_result.adapter?.itemCount ?: 0) >= 3 }
        assertEquals("咖啡", Host.server.requests("api/pointsMall/commoditySearch").last().param("str"))
        assertEquals("1", Host.server.requests("api/pointsMall/commoditySearch").last().param("pageIndex"))
        // The list is measured and laid out by hand at 1080x1920, because ParkInfo.texts reads
        // only attached children.
        search.rv_result.measure(0, 0); search.rv_result.layout(0, 0, 1080, 1920)
        val texts = ParkInfo.texts(search.rv_result)
        assertTrue(texts.containsAll(listOf("搜索结果", "咖啡兑换券", "咖啡豆礼盒")))
        ParkInfo.row(search.rv_result, "咖啡豆礼盒").performClick()
        // The started intent is read instead of an activity; its url extra must point at the
        // product detail with id 83.
        val web = com.qs.greentown.modelmain.ui.activity.login.LoginSteps.nextIntent()
        assertTrue(web.toString() + web.extras, web.getStringExtra("url").orEmpty().contains("/productDetail?id=83"))
        // After the click the search sets result code 900 and starts finishing.
        assertEquals(900, shadowOf(search).resultCode)
        assertTrue(search.isFinishing)
    }

    @Test
    fun clearingTheFieldSendsNoSearchAndKeepsTheResults() {
        val search = open()
        search.etSearch.setText("咖啡")
        Host.idleUntil { (search.rv_result.adapter?.itemCount ?: 0) >= 3 }
        search.etSearch.setText("")
        Host.settle()
        // Exactly one search was sent, so clearing the field did not send another one.
        assertEquals(1, Host.server.requests("api/pointsMall/commoditySearch").size)
        search.rv_result.measure(0, 0); search.rv_result.layout(0, 0, 1080, 1920)
        assertTrue(ParkInfo.texts(search.rv_result).containsAll(listOf("咖啡兑换券", "咖啡豆礼盒")))
    }
}
