/*
 * Checks inviting a visitor. The add button on the visitor company screen opens the invite form,
 * which is filled from the add-visitor detail request with the user's zones. Choosing a time span,
 * purpose and remark and pressing share sends one add-visitor request, then a dialog of share
 * targets. Picking the first target builds the invitation share for the new visitor. A park set to
 * free time spans shows start and end pickers instead, and the end can't be chosen first.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View
import android.widget.RadioButton
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.DateUtils
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.click
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.textOf
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.type
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.visibilityOf
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.toast
import com.qs.greentownpark.host.Host
import com.umeng.socialize.ShareAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class AddManageVisitorActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        VisitorsKit.signIn()
    }

    @After
    fun tearDown() = VisitorsKit.tearDown()

    private fun open(): AddManageVisitorActivity {
        val company = VisitorsKit.open<ManageVisitorCompanyActivity>("/needLogin/manageVisitorCompany")
        company.click(R.id.tv_add_visitor)
        // next returns a pair, and only its first part, the screen, is used.
        return VisitorsKit.next<AddManageVisitorActivity>().first
    }

    @Test
    fun invitesAVisitorForAWeekAndSharesTheInvitation() {
        val screen = open()
        assertEquals("101", Host.server.requests("api/parkVisitor/showAddVisitorDetail").single().param("userId"))
        assertEquals("A座 - 5F、6F\nB座 - 3F", screen.textOf(R.id.tv_zone))
        // The first time span is checked by default.
        assertTrue(screen.findViewById<RadioButton>(R.id.rb_time_1).isChecked)
        assertTrue(screen.textOf(R.id.rb_time_3).startsWith("近一周"))

        screen.click(R.id.rb_time_3)
        screen.click(R.id.rb_purpose_3)
        screen.type(R.id.et_mark, "送合同")
        // Cleared first so the asserts below read only the share made by this test.
        ShareAction.lastShare = null
        screen.click(R.id.tv_share)
        Host.idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val now = System.currentTimeMillis()
        val sent = Host.server.requests("api/parkVisitor/addVisitor").single()
        // The week span is today plus six more days, from midnight to the last second of the last
        // day: opened on day 1, it runs to day 7 at 23:59:59. The visit type 3 comes from the
        // third purpose button.
        val expected = mapOf("startTime" to DateUtils.getYearMonthDay(now) + " 00:00:00",
            "endTime" to DateUtils.getYearMonthDay(now + 6 * 86400000L) + " 23:59:59", "visitorVisitType" to "3",
            "visitorRemark" to "送合同", "userId" to "101", "isPark" to "0")
        assertEquals(expected, expected.keys.associateWith { sent.param(it) })

        // Item 0 of the dialog starts the share, whose link carries the new visitor's id.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        assertTrue(ShareAction.lastShare!!.media.url.endsWith("sharepage/invitation.html?visitorId=401"))
        assertEquals("星河科创园诚挚邀您拜访", ShareAction.lastShare!!.media.title)
        assertEquals("分享失败", toast())   // no WeChat app here, so the share is not reported
        // A failed share is not reported back to the server.
        assertTrue(Host.server.requests("api/parkVisitor/shareResult").isEmpty())
    }

    @Test
    fun aFreeTimeSpanNeedsItsStartFirst() {
        // Changing timeType from 1 to 2 in the answer turns the fixed span buttons into free start
        // and end pickers.
        VisitorsKit.answerChanged("api/visitorRegister/getVisitTimeType", "\"timeType\": 1" to "\"timeType\": 2")
        val screen = open()
        assertEquals(View.VISIBLE, screen.visibilityOf(R.id.visitTimeLl))
        assertEquals(View.GONE, screen.visibilityOf(R.id.my_rg_time))
        screen.click(R.id.tvVisitEndTime)
        assertEquals("请先选择开始时间", toast())
    }
}
