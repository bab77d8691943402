/*
 * Robolectric tests of the home tab (tab 0 of the main screen). Each test calls open(), which
 * shows the tab and waits for the page's data before checking the rendered texts and views, or
 * before clicking an entrance, a notice, an advert or the floating button. Where a test needs a
 * different server answer, it registers it with Host.answer before open(), because the fragment
 * asks for its data while it opens. setUp empties earlier answers and the request log, and
 * tearDown closes the main screen.
 */
package com.qs.greentown.modelmain.ui.fragment

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.main.MainActivity
import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentownpark.host.Host
import com.qs.greentown.modelthird.WebActivity
import kotlinx.android.synthetic.main.fragment_index.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class IndexFragmentTest {
    private lateinit var main: MainActivity
    private lateinit var index: IndexFragment

    @Before
    fun setUp() = Host.reset()

    /**
     * Sets the lateinit fields, so every test must call it before reading main or index.
     */
    private fun open() {
        main = MainScreen.open()
        index = MainScreen.tab(main, 0)
        // The top-5 advertisement request is the signal that the page has started loading. The
        // settle that follows lets the answers arrive and be drawn; without it the lists can still
        // be empty when the assertions run.
        Host.idleUntil { Host.server.requests("api/homePage/getPmAdvertisementTop5").isNotEmpty() }
        Host.settle()
    }

    @After
    fun tearDown() = MainScreen.close()

    /**
     * Returns the first laid-out row whose visible texts include text. Only children that are
     * currently attached are searched, and first throws NoSuchElementException when no row
     * matches.
     */
    private fun row(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { Host.texts(it).contains(text) }

    /**
     * Waits for the next started activity and builds it. The !! fails when the intent carries no
     * "url" extra.
     */
    private fun openedUrl(): String = Host.next<WebActivity>().intent.getStringExtra("url")!!

    @Test
    fun homeShowsTheParksData() {
        open()
        val texts = Host.texts(main)
        assertTrue(texts.containsAll(listOf("园区5月电梯例行维保通知", "园区风采", "园区资讯", "活动中心", "智慧门禁", "服务热线",
            "杭州云栖科技有限公司", "杭州青禾设计有限公司", "园区篮球友谊赛", "创业政策宣讲会")))
        assertFalse(texts.contains("停车缴费"))   // the grid keeps five entrances
        // Expects exactly the two notice titles from the sample data, in this order.
        assertEquals(listOf("园区5月电梯例行维保通知", "端午节园区开放时间调整"), index.tv_notice.notices)
        assertEquals(2, index.ll_circle.childCount)
        assertEquals(2, index.parkTicketRlv.adapter!!.itemCount)
        assertEquals(View.VISIBLE, index.ivFloat.visibility)
    }

    @Test
    fun anEntranceOpensItsPage() {
        open()
        row(index.rv_list, "园区风采").performClick()
        val url = openedUrl()
        // The url is passed as the failure message, so a mismatch reports the address that was
        // actually opened.
        assertTrue(url, url.startsWith("http://api.example/#/parkMien?platform=Android&parkToken=token-13812345678"))
    }

    @Test
    fun aNoticeOpensItsDetail() {
        open()
        (index.tv_notice.getChildAt(1) as TextView).performClick()
        assertTrue(openedUrl().contains("#/noticeDetail?platform=Android&parkToken=token-13812345678&phone=13812345678&channelId=12&parkNoticeId=32"))
    }

    @Test
    fun aNewsEntranceOpensTheNewsList() {
        open()
        row(index.rv_list, "园区资讯").performClick()
        MainScreen.assertRoutedTo("/main/news")
    }

    @Test
    fun theDoorEntranceNeedsTheGuardService() {
        // Each regex matches a single digit after its key, so this rewrite expects the sample
        // file's values to be one digit long. It must be registered before open() so that the
        // answer is already in place when the screen asks for the user.
        Host.answer("api/myData/getUserDetail", MyFragmentTest.SAMPLE_USER
            .replace(Regex("\"userPostionState\":\\d"), "\"userPostionState\":1").replace(Regex("\"userGuardState\":\\d"), "\"userGuardState\":1"))
        open()
        row(index.rv_list, "智慧门禁").performClick()
        assertEquals("请联系园区管理人员为您开启该服务", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun thePointsAdvertOpensTheMallPage() {
        open()
        // The click goes to the row's image view, not to the row itself.
        index.parkTicketRlv.getChildAt(0).findViewById<View>(R.id.iv_img).performClick()
        val web = Host.next<WebActivity>()
        assertTrue(web.intent.getStringExtra("url")!!.startsWith("http://api.example/#/productDetail?id=71&platform=Android"))
        // The mall page opens with sharing enabled.
        assertTrue(web.intent.getBooleanExtra("isShare", false))
    }

    @Test
    fun anOfflineAdvertSaysSo() {
        // `${'$'}` puts a literal dollar sign into the raw string, so the JSON contains the text
        // ${base}. The single advert is marked isOnline false.
        Host.answer("api/homePage/getPmAdvertisementTop5", """{"code":1,"message":"","data":[{"id":63,"linkObject":1,"linkUrl":"/x","imgUrl":"${'$'}{base}img/a.png","isOnline":false}]}""")
        open()
        index.parkTicketRlv.getChildAt(0).findViewById<View>(R.id.iv_img).performClick()
        assertEquals("该商品已被下架", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theFloatingEntranceOpensFromItsPopup() {
        open()
        index.ivFloat.performClick()
        // Lets the popup show before its state is read.
        Host.settle()
        // The floating button stays hidden while its popup is open. Picking an entry closes the
        // popup and shows the button again.
        assertEquals(View.GONE, index.ivFloat.visibility)
        // Reads the latest popup window from the application's shadow.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        val list = popup.contentView.findViewById<RecyclerView>(R.id.floatPopRlv)
        assertEquals(listOf("入园指南", "场地预约"), (0 until list.childCount).flatMap { Host.texts(list.getChildAt(it)) })
        list.getChildAt(0).performClick()
        assertFalse(popup.isShowing)
        assertEquals(View.VISIBLE, index.ivFloat.visibility)
        assertTrue(openedUrl().startsWith("http://api.example/#/enterGuide?platform=Android"))
    }
}
