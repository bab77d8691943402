/*
 * Checks the visitor invitation screen, opened from the visitor management screen or by its route
 * with review id 301. Sending posts the visitor's name and phone, together with the signed-in
 * user's phone and a registration link. Validation happens before any request, so a refused input
 * never reaches sendMessageForInvite.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import com.google.gson.JsonParser
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.click
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.type
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.toast
import com.qs.greentownpark.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddVisitorSendMsgActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        VisitorsKit.signIn()
    }

    @After
    fun tearDown() = VisitorsKit.tearDown()

    @Test
    fun sendsTheInvitationMessage() {
        val system = VisitorsKit.open<ManageVisitorSystemActivity>("/needLogin/check/manageVisitorSystem")
        system.click(R.id.tvSendMsg)
        val (screen, intent) = VisitorsKit.next<AddVisitorSendMsgActivity>()
        assertEquals(301, intent.getIntExtra("visitorReviewId", 0))
        assertTrue(VisitorsKit.texts(screen).contains("邀请访客"))

        screen.type(R.id.etVisitorName, "郭靖")
        screen.type(R.id.etVisitorPhone, "13900000021")
        screen.click(R.id.tvSendMsg)
        Host.idleUntil { screen.isFinishing }
        // The request body is JSON, parsed with Gson so that its fields can be read by name.
        val body = JsonParser().parse(Host.server.requests("api/visitorRegister/sendMessageForInvite").single().body).asJsonObject
        assertEquals(listOf("郭靖", "13900000021", "13812345678"), listOf("visitorName", "visitorPhone", "userPhone").map { body[it].asString })
        val url = body["url"].asString
        // The link carries a park token built from the user's phone 13812345678 and ends with the
        // review id, 301 here.
        assertTrue(url, url.contains("#/parkVisitorRegister?parkToken=token-13812345678") && url.endsWith("visitorReviewId=301"))
    }

    @Test
    fun refusesAMissingNameOrAWrongPhone() {
        ARouterCenter.goAddVisitorSendMsgActivity(301)
        val (screen, _) = VisitorsKit.next<AddVisitorSendMsgActivity>()
        // Presses send, lets Host.pause run and returns the latest toast, so each assertion reads
        // the message of that press.
        fun send(): String? {
            screen.click(R.id.tvSendMsg)
            Host.pause()
            return toast()
        }
        // Refusals come in order: a missing name, a missing phone, and then a phone such as
        // "12345" that fails the format check.
        assertEquals("请填写访客姓名", send())
        screen.type(R.id.etVisitorName, "郭靖")
        assertEquals("请输入访客联系方式", send())
        screen.type(R.id.etVisitorPhone, "12345")
        assertEquals("请输入正确的手机号", send())
        assertTrue(Host.server.requests("api/visitorRegister/sendMessageForInvite").isEmpty())
    }
}
