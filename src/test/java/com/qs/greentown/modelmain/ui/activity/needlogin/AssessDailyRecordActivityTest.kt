/*
 * Covers the daily assessment record screen, which loads its record list, weekly counts and
 * unread-notice state with separate requests. It also offers an area filter dialog that reloads
 * the list, and a notice tab with its own list. Each test opens the screen through ARouterCenter
 * after a logged-in session, and the stub server answers with its default replies unless
 * Host.answer replaces the reply for a path. Every test runs on a 360 by 800 dp screen.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.app.Activity
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentownpark.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class AssessDailyRecordActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        MySession.loggedIn()
    }

    @After
    fun tearDown() = MainScreen.close()

    @Test
    fun recordsCountsAndUnreadMarkerShow() {
        // Item type 2 is shown as a deduction with a minus score and type 1 as an addition with a
        // plus, so score 3 becomes "-3" and score 1 becomes "+1".
        Host.answer("api/user/getAssessDailyRecordList", """{"code":1,"message":"成功","data":{"pages":1,"list":[
            {"recordId":7,"companyName":"北辰物流","assessItemName":"消防通道堵塞","assessItemType":2,"assessItemScore":3,"assessDailyRecordCreateTime":"2026-11-03 08:15"},
            {"recordId":8,"companyName":"南山咖啡","assessItemName":"门前整洁","assessItemType":1,"assessItemScore":1,"assessDailyRecordCreateTime":"2026-11-04 16:40"}]}}""")
        ARouterCenter.goAssessRecordActivity()
        val screen = Host.next<AssessDailyRecordActivity>()
        assertEquals(listOf("北辰物流", "减分项", "消防通道堵塞", "-3", "2026-11-03 08:15"), Host.texts(DeskSession.row(screen.findViewById(R.id.rv_list), 0)))
        assertEquals(listOf("南山咖啡", "加分项", "门前整洁", "+1", "2026-11-04 16:40"), Host.texts(DeskSession.row(screen.findViewById(R.id.rv_list), 1)))
        // the counts and the unread state come with their own requests
        Host.idleUntil { screen.findViewById<android.widget.TextView>(R.id.weekNum_tv).text.toString() == "3" }
        Host.idleUntil { screen.findViewById<View>(R.id.iv_notice_have).visibility == View.VISIBLE }
    }

    @Test
    fun areaFilterReloadsWithTheChosenAreas() {
        ARouterCenter.goAssessRecordActivity()
        val screen = Host.next<AssessDailyRecordActivity>()
        // The first list request must have happened before filtering, so that the later
        // clearRequests leaves only the reload.
        Host.idleUntil { Host.server.requests("api/user/getAssessDailyRecordList").isNotEmpty() }
        screen.findViewById<View>(R.id.area_select_rel).performClick()
        Host.idleUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        val ok = dialog.findViewById<View>(R.id.queren_tv)
        // Confirming before any area is picked is refused with a toast, and the dialog's confirm
        // button is reused afterwards.
        ok.performClick()
        assertEquals("请选择园区", ShadowToast.getTextOfLatestToast())
        // Left row 1 and right row 0 are expected to map to first area 1 and second area 11, and
        // to the label "一期/A座" shown after the reload.
        DeskSession.row(dialog.findViewById(R.id.left_rv), 1).performClick()
        DeskSession.row(dialog.findViewById(R.id.right_rv), 0).performClick()
        // Clearing the recorded requests and pausing before confirm makes index 0 the filtered
        // reload rather than the first load.
        Host.server.clearRequests()
        Host.pause()
        ok.performClick()
        Host.idleUntil { Host.server.requests("api/user/getAssessDailyRecordList").isNotEmpty() }
        val sent = Host.server.requests("api/user/getAssessDailyRecordList")[0]
        assertEquals("1", sent.param("firstAreaId"))
        assertEquals("11", sent.param("secondAreaId"))
        assertEquals("一期/A座", screen.findViewById<android.widget.TextView>(R.id.area_select_show).text.toString())
    }

    @Test
    fun theNoticeTabLoadsTheNoticesAndClearsTheUnreadMarker() {
        Host.answer("api/user/assessMessageList", """{"code":1,"message":"成功","data":{"pages":1,"list":[
            {"assessMessageContent":"北辰物流扣3分","assessMessageCreateTime":"2026-11-03 09:00"},
            {"assessMessageContent":"南山咖啡加1分","assessMessageCreateTime":"2026-11-04 17:00"}]}}""")
        ARouterCenter.goAssessRecordActivity()
        val screen = Host.next<AssessDailyRecordActivity>()
        Host.idleUntil { screen.findViewById<View>(R.id.iv_notice_have).visibility == View.VISIBLE }
        // Switching to the notice tab hides the unread marker at once, loads page 1 of the notices
        // and hides the area selector.
        screen.findViewById<View>(R.id.tv_notice).performClick()
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.iv_notice_have).visibility)
        // Rows keep the order of the reply, so the second notice is row 1.
        assertEquals(listOf("南山咖啡加1分", "2026-11-04 17:00"), Host.texts(DeskSession.row(screen.findViewById(R.id.rv_list1), 1)))
        assertEquals(listOf("北辰物流扣3分", "2026-11-03 09:00"), Host.texts(DeskSession.row(screen.findViewById(R.id.rv_list1), 0)))
        assertEquals("1", Host.server.requests("api/user/assessMessageList").single().param("pageIndex"))
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.area_select_rel).visibility)
    }

    @Test
    fun aFailedRefreshStopsTheSpinner() {
        ARouterCenter.goAssessRecordActivity()
        val screen = Host.next<AssessDailyRecordActivity>()
        DeskSession.row(screen.findViewById(R.id.rv_list), 0)
        val swipe = screen.findViewById<android.support.v4.widget.SwipeRefreshLayout>(R.id.swipe_refresh)
        // The failing reply is set only after the screen is open, so the pull to refresh is what
        // meets it; the spinner must stop and the reply's message must appear as a toast.
        Host.answer("api/user/getAssessDailyRecordList", """{"code":5,"message":"考核记录暂不可用","data":null}""")
        Host.pull(swipe)
        Host.idleUntil { !swipe.isRefreshing }
        assertEquals("考核记录暂不可用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
