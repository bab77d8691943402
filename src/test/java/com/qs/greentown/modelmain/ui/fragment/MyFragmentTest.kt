/*
 * Robolectric tests of the personal tab (tab 4). open() waits until the points balance shows,
 * which marks the user data as loaded. The tests check the user's details and counts, the recall
 * of a submitted verification through two dialogs with accepted and refused answers, and a park
 * switch that logs in again and registers the push alias. The sample user JSON lives in the
 * companion object, and other test classes rewrite it as well.
 */
package com.qs.greentown.modelmain.ui.fragment

import android.view.View
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.login.ChooseParkActivity
import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentownpark.host.Host
import com.syrira.greentown.mvpbase.utils.SharedPref
import kotlinx.android.synthetic.main.activity_choose_park.*
import kotlinx.android.synthetic.main.fragment_my.*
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
class MyFragmentTest {
    @Before
    fun setUp() = Host.reset()

    @After
    fun tearDown() = MainScreen.close()

    private fun open(): MyFragment {
        val my = MainScreen.tab<MyFragment>(MainScreen.open(), 4)
        // The balance of 1280 from the sample data marks the end of loading.
        Host.idleUntil { my.tvIntegralNum.text == "1280" }
        return my
    }

    @Test
    fun myTabShowsTheUserAndCounts() {
        val my = open()
        assertTrue(Host.texts(my.view!!).containsAll(listOf("王小明", "杭州云栖科技有限公司", "星河科创园")))
        // Ticket, points and lucky-draw counts, in that order.
        assertEquals(listOf("5", "1280", "3"), listOf(my.tvTicketNum, my.tvIntegralNum, my.tvLuckyDrawNum).map { it.text.toString() })
        assertEquals(View.VISIBLE, my.ivHaveMsgPoint.visibility)
        assertEquals(View.GONE, my.iv_go_perfect.visibility)
    }

    @Test
    fun anAuditedUserCanRecallTheSubmission() {
        // A single digit is replaced, which sets the confirm state to 2, the state in which the
        // audit mark and recall are offered.
        Host.answer("api/myData/getUserDetail", SAMPLE_USER.replace(Regex("\"userConfirmState\":\\d"), "\"userConfirmState\":2"))
        val my = open()
        assertEquals(View.VISIBLE, my.iv_audit.visibility)
        // The background opens a dialog. Its recall button then opens a confirmation, which
        // becomes the latest dialog.
        my.view_bg.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_recall).performClick()
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals("是否确认撤回已提交的认证信息？", confirm.findViewById<TextView>(R.id.tv_msg).text.toString())
        // Clearing the log here means the count below covers only the confirmation.
        Host.server.clearRequests()
        confirm.findViewById<View>(R.id.tv_sure).performClick()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "认证撤回成功" }
        assertEquals(1, Host.server.requests("api/myData/cancelCheck").size)
        // After the recall, the user details are requested again.
        Host.idleUntil { Host.server.requests("api/myData/getUserDetail").isNotEmpty() }
    }

    @Test
    fun aRefusedRecallShowsTheReason() {
        Host.answer("api/myData/getUserDetail", SAMPLE_USER.replace(Regex("\"userConfirmState\":\\d"), "\"userConfirmState\":2"))
        // A code 3 answer to the recall is shown as its message.
        Host.answer("api/myData/cancelCheck", """{"code":3,"message":"审核已完成，无法撤回","data":null}""")
        val my = open()
        my.view_bg.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_recall).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "审核已完成，无法撤回" }
    }

    @Test
    fun switchingParkLogsInThereAndRegistersThePushAlias() {
        // aliasCalls outlives a single test, so it is emptied before this test's calls are
        // recorded.
        JPushInterface.aliasCalls.clear()
        val my = open()
        my.changeParkCtl.performClick()
        val choose = Host.next<ChooseParkActivity>()
        // Waits for both parks to be listed, then picks the second.
        Host.idleUntil { choose.rv_list.childCount == 2 }
        choose.rv_list.getChildAt(1).performClick()
        Host.idleUntil { Host.server.requests("api/user/login").isNotEmpty() }
        val login = Host.server.requests("api/user/login").first()
        assertEquals("13812345678", login.param("phone"))
        assertEquals("9876", login.param("phoneCode"))
        Host.idleUntil { JPushInterface.alias == "13812345678" }
        // The alias is first set and then registered for the mobile number, in this order.
        assertEquals(listOf("set 2000 13812345678", "mobile 2001 13812345678"), JPushInterface.aliasCalls.take(2))
        assertEquals("星河科创园", my.tv_park.text.toString())
        // The chosen park's channel is stored in SharedPref.
        assertEquals(12L, SharedPref.newInstance().channelId)
    }

    companion object {
        /**
         * The path is relative to the working directory, and readText throws if the file is
         * missing. It is read once when the class loads.
         */
        val SAMPLE_USER: String = java.io.File("../stubs/server/data/api/myData/getUserDetail.json").readText()
    }
}
