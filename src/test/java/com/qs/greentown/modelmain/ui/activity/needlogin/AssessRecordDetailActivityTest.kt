/*
 * Checks that the assessment record detail screen, opened by route with record id 31, asks
 * getRecordDetail for that id and shows the returned company, item and type.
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
class AssessRecordDetailActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        MySession.loggedIn()
    }

    @After
    fun tearDown() = MainScreen.close()

    @Test
    fun aRecordOpenedFromTheListShowsItsDetail() {
        ARouterCenter.goAssessRecordDetailActivity(31)
        val screen = Host.next<AssessRecordDetailActivity>()
        // The company name arrives with the detail reply, so once it shows, the other texts from
        // that reply are checked as well.
        Host.idleUntil { Host.texts(screen).contains("星河科技有限公司") }
        assertTrue(Host.texts(screen).containsAll(listOf("消防安全", "减分项")))
        // The id sent comes straight from the route argument.
        assertEquals("31", Host.server.requests("api/user/getRecordDetail")[0].param("recordId"))
    }
}
