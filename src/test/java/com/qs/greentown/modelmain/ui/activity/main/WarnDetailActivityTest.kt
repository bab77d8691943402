/*
 * Tests the alarm detail screen with a signed-in visitor session. Opening the screen requests
 * warnDetail for the alarm id. An alarm that is still ringing offers option tabs, a remark box and
 * a submit button. Submitting posts a JSON body to dealWarn, then finishes the screen with a
 * success toast. A cleared alarm instead shows how it was dealt with and hides the tabs and the
 * edit area. A refused deal shows a failure toast and keeps the screen open.
 */
package com.qs.greentown.modelmain.ui.activity.main

import android.view.View
import com.google.gson.JsonParser
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.click
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.type
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.visibilityOf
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
class WarnDetailActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        VisitorsKit.signIn()
    }

    @After
    fun tearDown() = VisitorsKit.tearDown()

    private fun open(): WarnDetailActivity {
        // The first argument, 7, is the warnId sent to warnDetail and dealWarn; the image url
        // points at the test server.
        ARouterCenter.goWarnDetailActivity(7, 0, Host.server.base() + "alarms/7.jpg")
        return VisitorsKit.next<WarnDetailActivity>().first
    }

    @Test
    fun dealsWithARingingAlarm() {
        val screen = open()
        assertEquals("7", Host.server.requests("api/safe/warnDetail").single().param("warnId"))
        val texts = VisitorsKit.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("智慧安防", "星河科创园", "区域入侵", "A座东门摄像头", "所属区域：A座一层",
            "设备位置：东门入口", "告警中", "无险情/隐患", "有险情，已处理", "有隐患，已解决")))
        // The no-danger option starts selected.
        assertTrue(screen.findViewById<View>(R.id.tv_no_dangerous).isSelected)

        screen.click(R.id.tv_yichuli)
        assertTrue(screen.findViewById<View>(R.id.tv_yichuli).isSelected)
        // Choosing another option clears the previous one, so only one option is selected at a
        // time.
        assertTrue(!screen.findViewById<View>(R.id.tv_no_dangerous).isSelected)
        screen.type(R.id.beizhu_edt, "已派保安到场处理")
        screen.click(R.id.submit_btn)
        Host.idleUntil { screen.isFinishing }
        assertEquals("处理成功", toast())
        // dealWarn is sent as a JSON body, not as form parameters, so it is parsed with Gson to
        // read its fields.
        val body = JsonParser().parse(Host.server.requests("api/safe/dealWarn").single().body).asJsonObject
        // The handled option, tv_yichuli, is sent as dealResultType "2" together with the typed
        // remark.
        assertEquals(listOf("7", "2", "已派保安到场处理"), listOf("warnId", "dealResultType", "dealRemark").map { body[it].asString })
    }

    @Test
    fun aClearedAlarmShowsHowItWasDealtWith() {
        // Each pair names a text of the served warnDetail answer and its replacement. Together
        // they turn the alarm into a cleared one with result type 3, a remark and a handler.
        VisitorsKit.answerChanged("api/safe/warnDetail", "\"state\": 0" to "\"state\": 1", "\"dealResultType\": 0" to "\"dealResultType\": 3",
            "\"dealRemark\": \"\"" to "\"dealRemark\": \"更换门锁\"", "\"dealName\": null" to "\"dealName\": \"赵保安\"")
        val screen = open()
        val texts = VisitorsKit.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("已消警", "消警处理：有隐患，已解决", "消警备注：更换门锁", "处理人：赵保安")))
        assertEquals(View.GONE, screen.visibilityOf(R.id.tabLayout_xj))
        assertEquals(View.GONE, screen.visibilityOf(R.id.edit_submit_rel))
    }

    @Test
    fun aRefusedDealKeepsTheAlarmOpen() {
        // Code 3 refuses the deal. The screen shows its own failure text instead of the server
        // message.
        Host.answer("api/safe/dealWarn", """{"code":3,"message":"告警已被他人处理","data":null}""")
        val screen = open()
        screen.click(R.id.submit_btn)
        Host.idleUntil { toast() == "处理失败" }
        assertTrue(!screen.isFinishing)
    }
}
