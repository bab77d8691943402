/*
 * Tests the user's visitor registrations, using VisitorsKit to sign in, open by route, read texts
 * and pick rows. Each test resets Host, then signs in. The tests check the listed registrations
 * and that only the expired one can be deleted. They also check that deleting asks for
 * confirmation and reloads, that a row and the add button open their screens, and that a refused
 * delete keeps the list.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.v7.widget.RecyclerView
import android.view.View
import com.qs.greentown.modelmain.R
import com.qs.greentownpark.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MyVisitorActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        VisitorsKit.signIn()
    }

    @After
    fun tearDown() = VisitorsKit.tearDown()

    private fun list(screen: MyVisitorActivity) = screen.findViewById<RecyclerView>(R.id.rv_list)

    @Test
    fun listsMyRegistrationsAndDeletesAnExpiredOne() {
        val screen = VisitorsKit.open<MyVisitorActivity>("/needLogin/myVisitor")
        // The last list request carries the signed-in userId, 101.
        assertEquals("101", Host.server.requests("api/visitorRegister/MyVisitorList").last().param("userId"))
        val texts = VisitorsKit.texts(screen)
        // texts.toString() is the failure message, so a failed check prints every text that was
        // found.
        assertTrue(texts.toString(), texts.containsAll(listOf("来访登记", "李四", "审核中", "业务来访", "2人", "赵敏", "已通过", "4人以上", "钱多多", "已过期")))
        // only the expired registration can be deleted
        val rows = (1..3).map { VisitorsKit.row(list(screen), it) }
        // INVISIBLE keeps the delete button's space on rows that cannot be deleted. Only the third
        // row shows it.
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.tv_delete).visibility })

        rows[2].findViewById<View>(R.id.tv_delete).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("是否确定删除？", dialog.findViewById<android.widget.TextView>(R.id.tv_msg).text.toString())
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "删除成功" }
        // Confirming sends the expired record's id, 203, once as the ids parameter.
        assertEquals("203", Host.server.requests("api/visitorRegister/deleteVisitorRecord").single().param("ids"))
        // A second list request proves the list reloads after a successful delete.
        assertEquals(2, Host.server.requests("api/visitorRegister/MyVisitorList").size)
    }

    @Test
    fun aRowOpensItsDetailAndTheButtonANewRegistration() {
        val screen = VisitorsKit.open<MyVisitorActivity>("/needLogin/myVisitor")
        VisitorsKit.clickRow(list(screen), 1)
        // VisitorsKit.next returns the started activity together with the intent that started it.
        val (detail, intent) = VisitorsKit.next<VisitorReviewDetailActivity>()
        // The first row passes its reviewId, 201, to the detail screen.
        assertEquals(201, intent.getIntExtra("reviewId", 0))
        assertTrue(VisitorsKit.texts(detail).contains("李四"))

        screen.findViewById<View>(R.id.tv_add_visitor).performClick()
        val (add, _) = VisitorsKit.next<AddVisitorReviewActivity>()
        assertTrue(VisitorsKit.texts(add).contains("新增登记"))
    }

    @Test
    fun aRefusedDeleteKeepsTheListAndSaysWhy() {
        // With code 3 the delete is refused. The list must not reload, so its request count stays
        // at 1 and the row stays.
        Host.answer("api/visitorRegister/deleteVisitorRecord", """{"code":3,"message":"记录不存在","data":null}""")
        val screen = VisitorsKit.open<MyVisitorActivity>("/needLogin/myVisitor")
        VisitorsKit.row(list(screen), 3).findViewById<View>(R.id.tv_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "记录不存在" }
        assertEquals(1, Host.server.requests("api/visitorRegister/MyVisitorList").size)
        assertTrue(VisitorsKit.texts(screen).contains("钱多多"))
    }
}
