/*
 * Tests the park notice list under Robolectric by going through the home page, the same path a
 * user takes. Each test resets the shared Host and opens the main screen's first tab. It then
 * clicks the tab's notice "more" link and takes the NoticeActivity that Host.next returns. The
 * tests check the first page's rows and the paging parameters, that a row opens a WebActivity, and
 * what a failed list answer leaves on screen.
 */
package com.qs.greentown.modelmain.ui.activity.main

import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.fragment.IndexFragment
import com.qs.greentown.modelthird.WebActivity
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_notice.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NoticeActivityTest {
    @Before
    fun setUp() = Host.reset()

    @After
    fun tearDown() = MainScreen.close()

    /**
     * Waits until more than two rows are laid out, because ParkInfo.texts and ParkInfo.row only
     * see children the RecyclerView has already attached.
     */
    private fun open(): NoticeActivity {
        val index = MainScreen.tab<IndexFragment>(MainScreen.open(), 0)
        index.view!!.findViewById<android.view.View>(R.id.tv_notice_more).performClick()
        val notice = Host.next<NoticeActivity>()
        Host.idleUntil { notice.rv_list.childCount > 2 }
        return notice
    }

    @Test
    fun theHomePagesMoreShowsTheNoticesPageByPage() {
        val notice = open()
        assertEquals("园区公告", notice.tv_title.text.toString())
        val texts = ParkInfo.texts(notice.rv_list)
        assertTrue(texts.containsAll(listOf("园区5月电梯例行维保通知", "物业服务中心", "端午节园区开放时间调整", "园区管委会")))
        // The second-page request goes out without any scrolling by the test. Waiting for it first
        // means first() below reads the initial load, which must ask for pageIndex 1 with pageSize
        // 10.
        Host.idleUntil { Host.server.requests("api/parkNotice/getparkNoticeList").any { it.param("pageIndex") == "2" } }
        assertEquals("1", Host.server.requests("api/parkNotice/getparkNoticeList").first().param("pageIndex"))
        assertEquals("10", Host.server.requests("api/parkNotice/getparkNoticeList").first().param("pageSize"))
    }

    @Test
    fun aNoticeOpensItsPage() {
        val notice = open()
        ParkInfo.row(notice.rv_list, "端午节园区开放时间调整").performClick()
        val url = Host.next<WebActivity>().intent.getStringExtra("url")!!
        assertTrue(url, url.contains("#/noticeDetail?") && url.endsWith("&parkNoticeId=32"))
    }

    @Test
    fun aFailedLoadSaysWhyAndStopsRefreshing() {
        // The failing answer is set before the screen opens, so the very first list request gets
        // code 3 and its message.
        Host.answer("api/parkNotice/getparkNoticeList", """{"code":3,"message":"园区公告暂不可用","data":null}""")
        // The steps of open() are repeated here rather than called, because open() waits for more
        // than two rows and a failed load never shows them.
        val index = MainScreen.tab<IndexFragment>(MainScreen.open(), 0)
        index.view!!.findViewById<android.view.View>(R.id.tv_notice_more).performClick()
        val notice = Host.next<NoticeActivity>()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "园区公告暂不可用" }
        // The refresh spinner must stop on failure as well, and the list must show its empty-state
        // text instead of rows.
        assertFalse(notice.swipe_refresh.isRefreshing)
        assertTrue(ParkInfo.texts(notice.rv_list).contains("暂时还没有园区公告哦~"))
    }
}
