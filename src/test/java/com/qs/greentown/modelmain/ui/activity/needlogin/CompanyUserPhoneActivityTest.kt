/*
 * Robolectric tests of the company phone book, reached from the main screen's service tab or
 * through its ARouter path. Each list load is a request to companyUsersPhone with userName and
 * pageIndex, and the tests count those requests to tell when a search or a clear has reloaded the
 * list. Rows show the name, role, number and the SMS and call actions, and the call action starts
 * a dial intent. A failed load shows the error panel. The main screen is closed after each test.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_company_user_phone.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class CompanyUserPhoneActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        DeskSession.loggedIn()
    }

    @After
    fun tearDown() = MainScreen.close()

    private fun open(): CompanyUserPhoneActivity {
        ARouter.getInstance().build("/needLogin/companyUserPhone").navigation()
        return Host.next()
    }

    private fun lists() = Host.server.requests("mhapi/user/companyUsersPhone")

    @Test
    fun serviceTabEntryListsTheCompanysPhones() {
        val service = DeskSession.serviceTab()
        // The entry is found by its label, not by its position, among the three entries
        // DeskSession.serviceTab waits for.
        DeskSession.row(service.view!!.findViewById<RecyclerView>(R.id.companyRlv), "企业通讯录").performClick()
        val book = Host.next<CompanyUserPhoneActivity>()
        assertEquals(listOf("王小明", "员工", "13812345678", "短信", "拨打"), Host.texts(DeskSession.row(book.rv_list, 0)))
        val second = DeskSession.row(book.rv_list, 1)
        assertEquals(listOf("刘芳", "管理员", "13812340000"), Host.texts(second).take(3))
        // The first load sends an empty userName and page 1.
        assertEquals(listOf("", "1"), listOf("userName", "pageIndex").map { lists().single().param(it) })
        second.findViewById<View>(R.id.iv_call).performClick()
        val dial = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The call action opens the dialer with the number filled in; ACTION_DIAL does not place
        // the call itself.
        assertEquals(listOf(Intent.ACTION_DIAL, "tel:13812340000"), listOf(dial.action, dial.dataString))
    }

    @Test
    fun searchingByNameThenClearingShowsEveryoneAgain() {
        val book = open()
        // Waiting for the first load keeps the count in step, so the later waits for 2 and then 3
        // requests mean the search and the clear each reloaded the list once.
        Host.idleUntil { lists().size == 1 }
        book.et_search.setText("刘")
        // The clear button appears as soon as the field has text, before any search is sent.
        assertEquals(View.VISIBLE, book.iv_clear.visibility)
        // The search runs on the keyboard's search action, not on each keystroke; typing alone
        // sent no request.
        book.et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Host.idleUntil { lists().size == 2 }
        assertEquals("刘", lists().last().param("userName"))
        // Clearing empties the field, hides the button and reloads the list with an empty
        // userName.
        book.iv_clear.performClick()
        Host.idleUntil { lists().size == 3 }
        assertEquals("", lists().last().param("userName"))
        assertEquals(View.GONE, book.iv_clear.visibility)
    }

    @Test
    fun failedListShowsTheErrorPanel() {
        Host.answer("mhapi/user/companyUsersPhone", """{"code":3,"message":"您还未加入企业","data":null}""")
        val book = open()
        Host.idleUntil { book.ll_error.visibility == View.VISIBLE }
        assertEquals("您还未加入企业", ShadowToast.getTextOfLatestToast())
    }
}
