/*
 * Tests the list of activities the user has signed up for, reached from the My tab's signUpCtl and
 * through the route /needLogin/sign. rows() flattens the visible texts of the list. The tests
 * check the list contents and the paging of the first request, and that a row opens its detail
 * with the right id. They also check that an empty result offers the activity list, and that reply
 * code 2 ends the screen and returns to login.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.login.LoginActivity
import com.qs.greentown.modelmain.ui.activity.main.ActivityActivity
import com.qs.greentown.modelmain.ui.activity.main.ActivityDetailActivity
import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentown.modelmain.ui.activity.main.ParkInfo
import com.qs.greentown.modelmain.ui.fragment.MyFragment
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_my_sign.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MySignActivityTest {
    @Before
    fun setUp() = Host.reset()

    @After
    fun tearDown() = MainScreen.close()

    /**
     * The list is read on every call, so each check sees what the list holds at that moment.
     */
    private fun rows(sign: MySignActivity) = ParkInfo.texts(sign.rv_list)

    @Test
    fun myPageListsTheActivitiesISignedUpFor() {
        val my = MainScreen.tab<MyFragment>(MainScreen.open(), 4)
        my.view!!.findViewById<View>(R.id.signUpCtl).performClick()
        val sign = Host.next<MySignActivity>()
        Host.idleUntil { rows(sign).contains("夏季读书分享会") }
        assertEquals("我的报名", sign.tv_title.text.toString())
        // One organiser text joins two names with a line break, so it must match with the \n
        // included.
        assertTrue(rows(sign).containsAll(listOf("园区篮球友谊赛", "报名中", "园区体育馆", "园区工会\n篮球协会", "已结束", "长期", "线上", "园区图书角")))
        // Exactly two rows carry the signed-up label.
        assertEquals(2, rows(sign).count { it == "已报名" })
        // Only the first request is checked: page 1 with 10 per page.
        assertEquals(listOf("1", "10"), Host.server.requests("api/parkActivityInfo/findEnterActivities").first().let { listOf(it.param("pageIndex"), it.param("pageSize")) })
    }

    @Test
    fun anActivityOpensItsDetail() {
        ParkInfo.signIn()
        ARouter.getInstance().build("/needLogin/sign").navigation()
        val sign = Host.next<MySignActivity>()
        Host.idleUntil { rows(sign).contains("园区篮球友谊赛") }
        ParkInfo.row(sign.rv_list, "园区篮球友谊赛").performClick()
        val detail = Host.next<ActivityDetailActivity>()
        // The detail receives the id 41 twice: as a long extra, and at the end of its url as
        // &id=41.
        assertEquals(41L, detail.intent.getLongExtra("id", 0))
        assertTrue(detail.intent.getStringExtra("url")!!.endsWith("&id=41"))
    }

    @Test
    fun withNoSignUpsItOffersTheActivities() {
        ParkInfo.signIn()
        // With pages 0 and an empty partList, the list shows its empty text and a "去看看" row.
        Host.answer("api/parkActivityInfo/findEnterActivities", """{"code":1,"message":"","data":{"pages":0,"partList":[]}}""")
        ARouter.getInstance().build("/needLogin/sign").navigation()
        val sign = Host.next<MySignActivity>()
        Host.idleUntil { rows(sign).contains("暂时还没有报过名的活动哦~") }
        // The tv_add button in the empty row opens ActivityActivity.
        ParkInfo.row(sign.rv_list, "去看看").findViewById<View>(R.id.tv_add).performClick()
        assertEquals(ActivityActivity::class.java, Host.next<android.app.Activity>().javaClass)
    }

    @Test
    fun anExpiredLoginGoesBackToLogin() {
        ParkInfo.signIn()
        // Reply code 2 must finish the screen, toast the server message, start LoginActivity and
        // empty the stored token.
        Host.answer("api/parkActivityInfo/findEnterActivities", """{"code":2,"message":"登录已过期，请重新登录","data":null}""")
        ARouter.getInstance().build("/needLogin/sign").navigation()
        val sign = Host.next<MySignActivity>()
        Host.idleUntil { sign.isFinishing }
        assertEquals("登录已过期，请重新登录", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertEquals(LoginActivity::class.java, Host.next<android.app.Activity>().javaClass)
        assertEquals("", com.syrira.greentown.mvpbase.utils.SharedPref.newInstance().token)
    }
}
