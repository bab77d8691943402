/*
 * Covers the company's visitor list, opened by route path, which requests the list with user id
 * 101. Rows are read by position through row: row 1 is a valid visitor whose delete control is
 * invisible, and row 3 is an expired one whose delete goes through a confirm dialog and sends one
 * delete request. The second test follows a row to the detail screen and the add button to the
 * invitation screen, checking the extras each intent carries.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.click
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.visibilityOf
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.toast
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.dialogTexts
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.clickInDialog
import com.qs.greentownpark.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ManageVisitorCompanyActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        VisitorsKit.signIn()
    }

    @After
    fun tearDown() = VisitorsKit.tearDown()

    @Test
    fun listsTheCompanysVisitorsAndDeletesAnExpiredOne() {
        val screen = VisitorsKit.open<ManageVisitorCompanyActivity>("/needLogin/manageVisitorCompany")
        assertEquals("101", Host.server.requests("api/visitorapi/visitorQyList").single().param("userId"))
        val texts = VisitorsKit.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("访客管理", "孙悟", "13900000011", "业务来访", "2人",
            "邀请已发送，等待对方接受", "周芷若", "已过期")))
        assertEquals(View.VISIBLE, screen.visibilityOf(R.id.tv_right))
        val list = screen.findViewById<RecyclerView>(R.id.rv_list)
        val valid = VisitorsKit.row(list, 1)
        // The expiry text ends in the fixed suffix; the day count before it is not checked.
        assertTrue(valid.findViewById<TextView>(R.id.tv_overdue).text.endsWith("天后过期"))
        // A valid visitor keeps the delete control's space but hides it (INVISIBLE, not GONE).
        assertEquals(View.INVISIBLE, valid.findViewById<View>(R.id.tv_delete).visibility)

        VisitorsKit.row(list, 3).findViewById<View>(R.id.tv_delete).performClick()
        assertTrue(dialogTexts().contains("是否确定删除？"))
        clickInDialog(R.id.tv_sure)
        // The delete is sent after the dialog closes, so the test waits for the success toast
        // before reading requests.
        Host.idleUntil { toast() == "删除成功" }
        val sent = Host.server.requests("api/parkVisitor/delVisitors").single()
        // 503 is the visitor in row 3; 101 is the signed-in user also sent with the list request.
        assertEquals(listOf("503", "101"), listOf(sent.param("visitorIds"), sent.param("userId")))
    }

    @Test
    fun aVisitorOpensItsDetailAndTheButtonANewInvitation() {
        val screen = VisitorsKit.open<ManageVisitorCompanyActivity>("/needLogin/manageVisitorCompany")
        VisitorsKit.clickRow(screen.findViewById(R.id.rv_list), 1)
        val detail = VisitorsKit.nextIntent()
        assertEquals(ManageVisitorSystemDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(501, detail.getIntExtra("visitorId", 0))
        // The default of false makes a missing flag fail, so the detail intent must mark the
        // company origin.
        assertTrue(detail.getBooleanExtra("isCompany", false))

        screen.click(R.id.tv_add_visitor)
        val add = VisitorsKit.nextIntent()
        assertEquals(AddManageVisitorActivity::class.java.name, add.component!!.className)
        // The default of -1 lets an absent extra fail instead of matching the expected 0.
        assertEquals(0, add.getIntExtra("isPark", -1))
    }
}
