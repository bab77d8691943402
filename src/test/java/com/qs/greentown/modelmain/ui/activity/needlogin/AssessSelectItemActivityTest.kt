/*
 * Checks the assessment item chooser, opened with project 61 and type 2. It requests the item list
 * with those values and refuses to confirm before a row is clicked. The chosen item's name and id
 * are kept in SharedPref, which the test reads back.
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
class AssessSelectItemActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        MySession.loggedIn()
    }

    @After
    fun tearDown() = MainScreen.close()

    @Test
    fun theChosenItemIsKept() {
        ARouterCenter.goCompanySelecctActivity(61, 2)
        val screen = Host.next<AssessSelectItemActivity>()
        val ok = screen.findViewById<View>(R.id.ensure_select_tv)
        // Fetching row 1 without clicking it leaves nothing selected, so confirm is refused.
        DeskSession.row(screen.findViewById(R.id.rv_project), 1)
        ok.performClick()
        assertEquals("请选择事项", ShadowToast.getTextOfLatestToast())
        DeskSession.row(screen.findViewById(R.id.rv_project), 0).performClick()
        Host.pause()
        ok.performClick()
        assertEquals("灭火器检查", SharedPref.newInstance().selectedItemName)
        // Row 0 is stored as item id "51", saved as a string rather than a number.
        assertEquals("51", SharedPref.newInstance().selectedItemId)
        val sent = Host.server.requests("api/user/getAssessItemList")[0]
        assertEquals("61", sent.param("projectId"))
        // The route's two integers arrive at the server as projectId and type.
        assertEquals("2", sent.param("type"))
    }
}
