/*
 * Opens the visitor chooser by route with a company id and name, as the registration screen does.
 * It checks that the screen lists that company's people, filters them by the typed name and
 * returns the chosen person. The choice comes back as RESULT_OK with userId and userName extras,
 * and the screen finishes.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.app.Activity
import android.support.v7.widget.RecyclerView
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.type
import com.qs.greentownpark.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VisitorChooseActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        VisitorsKit.signIn()
    }

    @After
    fun tearDown() = VisitorsKit.tearDown()

    @Test
    fun listsTheCompanysPeopleAndHandsBackTheOneFound() {
        // as the registration screen opens it once a company is chosen
        val screen = VisitorsKit.open<VisitorChooseActivity>("/needLogin/visitorChoose") {
            withInt("visitorReviewCompanyId", 21).withString("companyName", "杭州云栖科技有限公司")
        }
        // The Int extra 21 is sent as the companyId param "21".
        assertEquals("21", Host.server.requests("api/visitorRegister/getUserList").single().param("companyId"))
        val texts = VisitorsKit.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("选择拜访人", "杭州云栖科技有限公司", "王小明", "陈静", "王磊")))

        // The row count is read right after setting the text, without Host.settle. With this
        // filter 2 rows remain, and row 1 of them is the one returned with userId 103.
        screen.type(R.id.et_name, "王")
        val list = screen.findViewById<RecyclerView>(R.id.rv_list)
        assertEquals(2, list.adapter!!.itemCount)
        VisitorsKit.clickRow(list, 1)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val result = shadowOf(screen).resultIntent
        assertEquals(103, result.getIntExtra("userId", 0))
        assertEquals("王磊", result.getStringExtra("userName"))
        assertTrue(screen.isFinishing)
    }
}
