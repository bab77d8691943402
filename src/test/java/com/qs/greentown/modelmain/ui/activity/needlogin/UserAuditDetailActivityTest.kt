/*
 * Drives the user detail screen the way the review list opens it, through its route with user id,
 * position state, mobile and name extras, and checks what it loads and how a rejection goes. setUp
 * signs in with admin = 1 after Host.reset, and each test starts from open(). The reject button
 * raises a confirm dialog. Its right button sends noPassMhUser and finishes the screen with result
 * code 102. Its left button sends nothing and leaves the screen open.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.DateUtils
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
class UserAuditDetailActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        VisitorsKit.signIn(admin = 1)
    }

    @After
    fun tearDown() = VisitorsKit.tearDown()

    // as the review list opens it
    private fun open() = VisitorsKit.open<UserAuditDetailActivity>("/needLogin/userAuditDetail") {
        withLong("userId", 111).withString("userPostionState", "1").withString("userMobile", "13700000001").withString("userName", "张伟")
    }

    @Test
    fun showsTheUserAndRejectsTheApplication() {
        val screen = open()
        // single() fails unless opening made exactly one user lookup; the Long extra 111 arrives
        // as the string param "111".
        assertEquals("111", Host.server.requests("mhapi/appUser/getUserById").single().param("userId"))
        val texts = VisitorsKit.texts(screen)
        // The date strings are built through DateUtils rather than written out, so they follow
        // whatever format DateUtils produces; texts.toString() is the failure message, so a miss
        // lists every text shown.
        assertTrue(texts.toString(), texts.containsAll(listOf("查看用户详情", "张伟", "联系方式：13700000001",
            "所在企业：杭州云栖科技有限公司", "性别：男", "生日：" + DateUtils.getYearMonthDay(631152000000),
            "身份证号：330106199001011234", "认证时间：" + DateUtils.getDetailDay(1797436800000))))

        screen.click(R.id.tvRejected)
        assertTrue(dialogTexts().contains("是否确认驳回用户认证申请"))
        clickInDialog(R.id.tvRight)
        // Waits until the screen finishes before the request and the result code are checked.
        Host.idleUntil { screen.isFinishing }
        assertEquals("111", Host.server.requests("mhapi/appUser/noPassMhUser").single().param("userId"))
        assertEquals(102, shadowOf(screen).resultCode)
    }

    @Test
    fun cancellingTheRejectionSendsNothing() {
        val screen = open()
        screen.click(R.id.tvRejected)
        clickInDialog(R.id.tvLeft)
        assertTrue(Host.server.requests("mhapi/appUser/noPassMhUser").isEmpty())
        assertTrue(!screen.isFinishing)
    }
}
