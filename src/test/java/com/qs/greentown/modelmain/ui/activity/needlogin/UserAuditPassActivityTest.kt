/*
 * Checks the pass screen reached from the user detail screen: the request it sends and the results
 * it hands back along the chain. openFromDetail opens the detail screen by route, taps its pass
 * button and keeps the started intent, so the pass screen's result can later be delivered back to
 * the detail screen. Tapping staff and No before confirming sends userPostionState 1 and
 * userMessageNotification 1, while leaving both untouched sends 2 and 0. After success, closing
 * the dialog gives result 123, and delivering that makes the detail screen finish with 102.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.click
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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserAuditPassActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        VisitorsKit.signIn(admin = 1)
    }

    @After
    fun tearDown() = VisitorsKit.tearDown()

    /**
     * Returns the detail screen as well, since VisitorsKit.deliver needs the caller, the intent it
     * started the child with, and the child.
     */
    private fun openFromDetail(): Triple<UserAuditDetailActivity, UserAuditPassActivity, android.content.Intent> {
        val detail = VisitorsKit.open<UserAuditDetailActivity>("/needLogin/userAuditDetail") {
            withLong("userId", 111).withString("userPostionState", "1").withString("userMobile", "13700000001").withString("userName", "张伟")
        }
        detail.click(R.id.tvPass)
        val (screen, intent) = VisitorsKit.next<UserAuditPassActivity>()
        return Triple(detail, screen, intent)
    }

    @Test
    fun passesTheUserAsStaffWithoutNotificationsAndTellsTheList() {
        val (detail, screen, intent) = openFromDetail()
        assertTrue(VisitorsKit.texts(screen).containsAll(listOf("岗位", "管理员", "员工", "是否接收消息通知", "确认通过")))
        screen.click(R.id.tvStaff)
        screen.click(R.id.tvNo)
        screen.click(R.id.tvConfirm)
        Host.idleUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        val sent = Host.server.requests("mhapi/appUser/passMhUser").single()
        val expected = mapOf("userId" to "111", "userPostionState" to "1", "userMobile" to "13700000001", "userName" to "张伟", "userMessageNotification" to "1")
        // Builds a map with the same keys from the recorded params, so a mismatch reports every
        // field at once instead of only the first.
        assertEquals(expected, expected.keys.associateWith { sent.param(it) })
        assertTrue(dialogTexts().contains("企业用户认证通过!"))

        clickInDialog(R.id.tvCheckCancel)
        assertEquals(123, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
        VisitorsKit.deliver(detail, intent, screen)
        assertEquals(102, shadowOf(detail).resultCode)
        assertTrue(detail.isFinishing)
    }

    @Test
    fun untouchedChoicesPassAnAdministratorWithNotifications() {
        val (_, screen, _) = openFromDetail()
        screen.click(R.id.tvConfirm)
        // Here the wait is for the request itself rather than for the success dialog.
        Host.idleUntil { Host.server.requests("mhapi/appUser/passMhUser").isNotEmpty() }
        val sent = Host.server.requests("mhapi/appUser/passMhUser").single()
        assertEquals(listOf("2", "0"), listOf(sent.param("userPostionState"), sent.param("userMessageNotification")))
    }
}
