/*
 * Covers the message detail screen, opened through the router with message id 501, a title and a
 * time. open() waits for the detail request and then settles, so the screen has applied the answer
 * before any assertion. Deleting sends one delete request, finishes the screen and posts two
 * MsgEvent types on RxBus, which the test collects through a subscription made before opening. The
 * link control shows for the default answer and is gone for a plain message whose jump type is 0
 * and jump parameter empty.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentown.modelthird.WebActivity
import com.qs.greentownpark.host.Host
import com.syrira.greentown.mvpbase.model.helper.MsgEvent
import com.syrira.greentown.mvpbase.model.helper.RxBus
import kotlinx.android.synthetic.main.activity_msg_detail.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MsgDetailActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        MySession.loggedIn()
    }

    @After
    fun tearDown() = MainScreen.close()

    private fun open(): MsgDetailActivity {
        ARouterCenter.goMsgDetailActivity(501, "您的报修工单已受理", "2025-12-16 16:00")
        val detail = Host.next<MsgDetailActivity>()
        Host.idleUntil { Host.server.requests("api/myMessage/messageDetail").isNotEmpty() }
        Host.settle()
        return detail
    }

    @Test
    fun deletingTheMessageTellsTheParkAndCloses() {
        val events = ArrayList<Int>()
        // Subscribing before open() ensures no event is missed; types are collected in arrival
        // order.
        val sub = RxBus.toObservable(MsgEvent::class.java).subscribe { events.add(it.type) }
        val detail = open()
        assertTrue(Host.texts(detail).containsAll(listOf("系统通知", "删除", "2025-12-16 16:00", "您的报修工单已受理")))
        detail.tv_right.performClick()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "删除成功" }
        assertEquals("501", Host.server.requests("api/myMessage/deleteMessage").single().param("messageId"))
        assertTrue(detail.isFinishing)
        // Both events are expected, 1003 before 1006.
        assertEquals(listOf(1003, 1006), events)
        // Disposing keeps this subscription from collecting events in later tests.
        sub.dispose()
    }

    @Test
    fun aLinkedMessageOpensItsPage() {
        val detail = open()
        assertEquals(View.VISIBLE, detail.tvGo.visibility)
        detail.tvGo.performClick()
        val web = Host.next<WebActivity>()
        // The link target comes from the default detail answer's jump parameter.
        assertTrue(web.intent.getStringExtra("url").contains("proDetails?feedId=31"))
    }

    @Test
    fun aPlainMessageHasNoLink() {
        // The replacement answer is installed before open(), so the first load sees the plain
        // message.
        Host.answer("api/myMessage/messageDetail", """{"code":1,"message":"成功","data":{"nowDate":0,"messageInfo":{"messageJumpType":0,"messageJumpParameter":"","messageId":502,"messageUserId":7,"messageType":1,"messageContent":"刘芳赞了你的动态","messageCreatedTime":0,"nowDate":0,"messageChannelId":12,"messageReadState":1}}}""")
        assertEquals(View.GONE, open().tvGo.visibility)
    }
}
