/*
 * Tests switching company from the My tab. The chooser lists the user's companies, and a click
 * posts the company id, publishes a MsgEvent on RxBus and closes the chooser. A refused choice or
 * a failed refresh keeps the list and toasts the server's message. An unconfirmed user is stopped
 * on the My tab itself.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentownpark.host.Host
import com.syrira.greentown.mvpbase.model.helper.MsgEvent
import com.syrira.greentown.mvpbase.model.helper.RxBus
import kotlinx.android.synthetic.main.activity_change_company.*
import kotlinx.android.synthetic.main.fragment_my.*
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
class ChangeCompanyActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        MySession.loggedIn()
    }

    @After
    fun tearDown() = MainScreen.close()

    private fun open(): ChangeCompanyActivity {
        MySession.myTab().changeCompanyCtl.performClick()
        return Host.next()
    }

    @Test
    fun choosingACompanySendsItAndCloses() {
        val events = ArrayList<Int>()
        // Collects event types from RxBus while the test runs; the subscription is disposed at the
        // end.
        val sub = RxBus.toObservable(MsgEvent::class.java).subscribe { events.add(it.type) }
        val screen = open()
        // Row 1 is expected to be company 5, sent as {"companyId":5}, and the choice is announced
        // with event type 1010.
        val second = DeskSession.row(screen.companyRlv, 1)
        assertEquals(listOf("杭州绿源设计有限公司", "星河科创园B座302"), Host.texts(second))
        assertEquals(listOf("杭州云栖科技有限公司", "星河科创园A座501"), Host.texts(DeskSession.row(screen.companyRlv, 0)))
        second.performClick()
        Host.idleUntil { screen.isFinishing }
        assertEquals("""{"companyId":5}""", Host.server.requests("api/user/chooseCompany").single().body)
        assertTrue(events.contains(1010))
        sub.dispose()
    }

    @Test
    fun aRefusedChoiceKeepsTheList() {
        Host.answer("api/user/chooseCompany", """{"code":3,"message":"该企业已停用","data":null}""")
        val screen = open()
        DeskSession.row(screen.companyRlv, 0).performClick()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "该企业已停用" }
        assertFalse(screen.isFinishing)
    }

    @Test
    fun anUnconfirmedUserHasNoCompanyToSwitch() {
        // The default user detail stub is read from ../stubs relative to the working directory,
        // and its userConfirmState is changed from 3 to 1, so the My tab holds an unconfirmed
        // user.
        Host.answer("api/myData/getUserDetail", java.io.File("../stubs/server/data/api/myData/getUserDetail.json").readText().replace("\"userConfirmState\":3", "\"userConfirmState\":1"))
        val main = MainScreen.open()
        // Tab 4 of the main screen is the My fragment; the test waits for its user detail request
        // and settles before tapping.
        val my = MainScreen.tab<com.qs.greentown.modelmain.ui.fragment.MyFragment>(main, 4)
        Host.idleUntil { Host.server.requests("api/myData/getUserDetail").isNotEmpty() }
        Host.settle()
        my.changeCompanyCtl.performClick()
        assertEquals("暂无企业", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFailedRefreshStopsTheSpinner() {
        val screen = open()
        // Waiting for both rows makes sure the first load succeeded before the failing reply is
        // set.
        Host.idleUntil { (screen.companyRlv.adapter?.itemCount ?: 0) >= 2 }
        Host.answer("api/user/userCompanyList", """{"code":5,"message":"企业列表暂不可用","data":null}""")
        Host.pull(screen.swipeRefreshLayout)
        Host.idleUntil { !screen.swipeRefreshLayout.isRefreshing }
        assertEquals("企业列表暂不可用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
