/*
 * Tests the company chooser for assessments. A row must be clicked before the acknowledge button
 * hands back RESULT_OK with the company's id and name. A failed pull to refresh stops the spinner
 * and toasts the server's message. The screen is opened by its route path after a logged-in
 * session.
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
class AssessSelectCompanyActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        MySession.loggedIn()
    }

    @After
    fun tearDown() = MainScreen.close()

    @Test
    fun theChosenCompanyIsHandedBack() {
        ARouter.getInstance().build("/needLogin/assessSelectCompany").navigation()
        val screen = Host.next<AssessSelectCompanyActivity>()
        val ack = screen.findViewById<View>(R.id.tv_ack_select)
        // The row is only fetched, not clicked, so the acknowledge press still finds no selection.
        DeskSession.row(screen.findViewById(R.id.rv_list), 1)
        ack.performClick()
        assertEquals("请先选择企业", ShadowToast.getTextOfLatestToast())
        // Row 1 carries company id 42 and the name returned in the result intent.
        DeskSession.row(screen.findViewById(R.id.rv_list), 1).performClick()
        Host.pause()
        ack.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(42, shadowOf(screen).resultIntent.getIntExtra("companyId", -1))
        assertEquals("未来软件有限公司", shadowOf(screen).resultIntent.getStringExtra("companyName"))
    }

    @Test
    fun aFailedRefreshStopsTheSpinner() {
        ARouter.getInstance().build("/needLogin/assessSelectCompany").navigation()
        val screen = Host.next<AssessSelectCompanyActivity>()
        DeskSession.row(screen.findViewById(R.id.rv_list), 1)
        val swipe = screen.findViewById<android.support.v4.widget.SwipeRefreshLayout>(R.id.swipeRefresh)
        // The list reply is replaced only after the screen has opened, so the refresh is what
        // fails.
        Host.answer("api/user/getAssessCompanyList", """{"code":5,"message":"企业列表暂不可用","data":null}""")
        Host.pull(swipe)
        Host.idleUntil { !swipe.isRefreshing }
        assertEquals("企业列表暂不可用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
