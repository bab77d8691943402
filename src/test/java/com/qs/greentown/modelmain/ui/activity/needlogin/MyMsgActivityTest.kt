/*
 * Tests the message list, opened from the My tab in a session logged in through MySession. open()
 * clicks the message entry and returns only once a known message text shows. The tests cover
 * reading and opening a message, appending a second page exactly once, clearing the list, and a
 * refused clear. After each action they check the list views, the toast text, and the requests
 * recorded by Host.server.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentown.modelmain.ui.adapter.MyMsgAdapter
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_my_msg.*
import kotlinx.android.synthetic.main.fragment_my.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class MyMsgActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        MySession.loggedIn()
    }

    @After
    fun tearDown() = MainScreen.close()

    private fun open(): MyMsgActivity {
        MySession.myTab().msgCtl.performClick()
        val msgs = Host.next<MyMsgActivity>()
        Host.idleUntil { Host.texts(msgs).contains("刘芳赞了你的动态") }
        return msgs
    }

    @Test
    fun theMyTabListsTheMessagesAndOpensOne() {
        val msgs = open()
        // row 0 is the list's white header
        val first = DeskSession.row(msgs.rv_list, 1)
        assertEquals(listOf("系统通知", "刚刚", "您的报修工单已受理"), Host.texts(first))
        // The first row shows its iv_read mark and the second hides it. After the first message is
        // opened, its mark goes GONE, so opening a message changes that row's flag.
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.iv_read).visibility)
        val second = DeskSession.row(msgs.rv_list, "刘芳赞了你的动态")
        // Entries 0 and 2 are compared, which skips the middle text of the row.
        assertEquals(listOf("互动通知", "刘芳赞了你的动态"), Host.texts(second).let { listOf(it[0], it[2]) })
        assertEquals(View.GONE, second.findViewById<View>(R.id.iv_read).visibility)
        // Exactly one list request is expected, asking for page 1 with 10 per page.
        assertEquals(listOf("1", "10"), listOf("pageIndex", "pageSize").map { Host.server.requests("api/myMessage/messageList").single().param(it) })
        first.performClick()
        val detail = Host.next<MsgDetailActivity>()
        Host.idleUntil { Host.server.requests("api/myMessage/messageDetail").isNotEmpty() }
        // Clicking the first row sends its id, 501, in a single detail request.
        assertEquals("501", Host.server.requests("api/myMessage/messageDetail").single().param("messageId"))
        assertTrue(Host.texts(detail).contains("您的报修工单已受理"))
        assertEquals(View.GONE, first.findViewById<View>(R.id.iv_read).visibility)
    }

    @Test
    fun theNextPageIsAddedOnce() {
        // The list reply is rewritten from "pages":1 to "pages":2, so the screen sees a second
        // page. Scrolling to the last item then triggers exactly one more list request.
        VisitorsKit.answerChanged("api/myMessage/messageList", "\"pages\":1" to "\"pages\":2")
        val msgs = open()
        msgs.rv_list.scrollToPosition(msgs.rv_list.adapter!!.itemCount - 1)
        Host.idleUntil { Host.server.requests("api/myMessage/messageList").size == 2 }
        Host.settle()
        // Host.settle() runs first so that any extra append would finish. Four items means the
        // second page was added once and only once.
        assertEquals(4, (msgs.rv_list.adapter as MyMsgAdapter).data.size)
    }

    @Test
    fun clearingEmptiesTheList() {
        val msgs = open()
        msgs.tv_right.performClick()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "清空消息成功" }
        // Clearing sends one request, shows a success toast and leaves the list's empty text.
        assertEquals(1, Host.server.requests("api/myMessage/clearMessageList").size)
        assertTrue(Host.texts(msgs).contains("暂时还没有消息哦~~"))
        Host.pause()
        msgs.tv_right.performClick()
        // With the list empty, a second clear only shows a toast. The request count staying at 1
        // proves no further clear reached the server.
        assertEquals("没有消息", ShadowToast.getTextOfLatestToast())
        assertEquals(1, Host.server.requests("api/myMessage/clearMessageList").size)
    }

    @Test
    fun aFailedClearShowsTheReasonAndKeepsTheMessages() {
        // With code 3 the clear is refused. The refusal's message must show, and the loaded
        // messages must stay.
        Host.answer("api/myMessage/clearMessageList", """{"code":3,"message":"清空失败","data":null}""")
        val msgs = open()
        msgs.tv_right.performClick()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "清空失败" }
        assertTrue(Host.texts(msgs).contains("刘芳赞了你的动态"))
    }
}
