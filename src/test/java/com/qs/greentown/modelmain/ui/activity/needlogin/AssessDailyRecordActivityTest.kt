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
import com.syrira.greentown.mvpbase.utils.SharedPref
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
        SharedPref.newInstance().archivesUrl = Host.server.base()
    }

    @After
    fun tearDown() = MainScreen.close()

    @Test
    fun recordsCountsAndUnreadMarkerShow() {
        ARouterCenter.goAssessRecordActivity()
        val screen = Host.next<AssessDailyRecordActivity>()
        DeskSession.row(screen.findViewById(R.id.rv_list), 1)
        val texts = Host.texts(screen)
        assertTrue(texts.containsAll(listOf("考核记录 31", "考核记录 32")))
        // the counts and the unread state come with their own requests
        Host.idleUntil { screen.findViewById<android.widget.TextView>(R.id.weekNum_tv).text.toString() == "3" }
        Host.idleUntil { screen.findViewById<View>(R.id.iv_notice_have).visibility == View.VISIBLE }
    }

    @Test
    fun areaFilterReloadsWithTheChosenAreas() {
        ARouterCenter.goAssessRecordActivity()
        val screen = Host.next<AssessDailyRecordActivity>()
        Host.idleUntil { Host.server.requests("api/user/getAssessDailyRecordList").isNotEmpty() }
        screen.findViewById<View>(R.id.area_select_rel).performClick()
        Host.idleUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        val ok = dialog.findViewById<View>(R.id.queren_tv)
        ok.performClick()
        assertEquals("请选择园区", ShadowToast.getTextOfLatestToast())
        DeskSession.row(dialog.findViewById(R.id.left_rv), 1).performClick()
        DeskSession.row(dialog.findViewById(R.id.right_rv), 0).performClick()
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
        ARouterCenter.goAssessRecordActivity()
        val screen = Host.next<AssessDailyRecordActivity>()
        Host.idleUntil { screen.findViewById<View>(R.id.iv_notice_have).visibility == View.VISIBLE }
        screen.findViewById<View>(R.id.tv_notice).performClick()
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.iv_notice_have).visibility)
        DeskSession.row(screen.findViewById(R.id.rv_list1), 1)
        assertEquals("1", Host.server.requests("api/user/assessMessageList").single().param("pageIndex"))
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.area_select_rel).visibility)
    }
}
