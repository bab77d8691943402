/*
 * Tests the activity detail screen, which loads the given url, asks for activity 41's detail and
 * sets the sign-up button from that reply's fields. Signing up goes through a confirm dialog and
 * then a result dialog. Depending on the reply and the signed-in user, it ends as signed up,
 * waiting for review, a login prompt, an information prompt or a closed button. open() waits for
 * the detail request and settles, so the button already reflects the reply.
 */
package com.qs.greentown.modelmain.ui.activity.main

import android.view.View
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_detail.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ActivityDetailActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        ParkInfo.signIn()
    }

    /** Opens activity 41 as its list row does, once its state has come. */
    private fun open(): ActivityDetailActivity {
        ARouterCenter.goActivityDetailActivity(41, "http://api.example/#/activityDetials?id=41")
        val detail = Host.next<ActivityDetailActivity>()
        Host.idleUntil { Host.server.requests("api/parkActivity/parkActivityDetail").isNotEmpty() }
        Host.settle()
        return detail
    }

    /**
     * Builds a detail reply for activity 41, not collected, with the given fields spliced into
     * parkActivity.
     */
    private fun activity(fields: String) =
        """{"code":1,"message":"","data":{"isCollection":0,"parkActivity":{"parkActivityId":41,"parkActivityName":"园区篮球友谊赛",$fields}}}"""

    /**
     * Taps the confirm button of whichever dialog is newest.
     */
    private fun sure() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()

    private fun applies() = Host.server.requests("api/parkActivity/parkActivityApply")

    @Test
    fun signingUpIsConfirmedThenDone() {
        val detail = open()
        assertEquals("活动详情", detail.tv_title.text.toString())
        assertEquals("http://api.example/#/activityDetials?id=41", ParkInfo.loadedUrl(detail))
        assertEquals("41", Host.server.requests("api/parkActivity/parkActivityDetail").single().param("parkActivityId"))
        detail.tv_sign.performClick()
        assertTrue(ParkInfo.dialogTexts().contains("是否确认报名？"))
        sure()
        // Waits until the result dialog has replaced the confirm one before checking the sign-up
        // request.
        Host.idleUntil { ShadowDialog.getLatestDialog().isShowing && ParkInfo.dialogTexts().contains("报名成功") }
        assertEquals("41", applies().single().param("parkActivityId"))
        sure()
        assertEquals("已报名", detail.tv_sign.text.toString())
        assertFalse(detail.tv_sign.isEnabled)
    }

    @Test
    fun aSignUpThatNeedsReviewWaitsForIt() {
        // parkActivityIsCheck 1 turns the sign-up into one that waits for review.
        Host.answer("api/parkActivity/parkActivityDetail", activity(""""enterState":1,"parkActivityIsCheck":1,"parkActivityPermission":0"""))
        val detail = open()
        detail.tv_sign.performClick()
        sure()
        Host.idleUntil { ShadowDialog.getLatestDialog().isShowing && ParkInfo.dialogTexts().contains("报名已提交") }
        sure()
        assertEquals("待审核", detail.tv_sign.text.toString())
        assertFalse(detail.tv_sign.isEnabled)
    }

    @Test
    fun aVisitorIsAskedToLogInBeforeSigningUp() {
        // An empty token makes the user a visitor.
        ParkInfo.signIn(token = "")
        val detail = open()
        detail.tv_sign.performClick()
        sure()
        // Confirming leads to another dialog, the login prompt, instead of a request.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(ParkInfo.dialogTexts().contains("使用此功能需要进行登录，是否进行登录？"))
        Host.settle()
        assertTrue(applies().isEmpty())
    }

    @Test
    fun aCompaniesOnlyActivityNeedsAConfirmedUser() {
        // Confirm state 1, both stored and in the user-detail reply, together with
        // parkActivityPermission 3, blocks the sign-up with the information prompt.
        ParkInfo.signIn(confirmState = 1)
        Host.answer("api/parkActivity/parkActivityDetail", activity(""""enterState":1,"parkActivityIsCheck":2,"parkActivityPermission":3"""))
        Host.answer("api/myData/getUserDetail", """{"code":1,"message":"","data":{"user":{"userConfirmState":1}}}""")
        val detail = open()
        detail.tv_sign.performClick()
        sure()
        Host.idleUntil { ShadowDialog.getLatestDialog().isShowing && ParkInfo.dialogTexts().contains("访客用户进行信息完善后可使用此功能并可使用多样的企业服务，是否进行信息完善？") }
        assertTrue(applies().isEmpty())
    }

    @Test
    fun aClosedSignUpCannotBeUsed() {
        // enterState 4 shows the sign-up as ended and disables it before any tap.
        Host.answer("api/parkActivity/parkActivityDetail", activity(""""enterState":4,"parkActivityIsCheck":2,"parkActivityPermission":0"""))
        val detail = open()
        assertEquals("报名结束", detail.tv_sign.text.toString())
        assertFalse(detail.tv_sign.isEnabled)
    }

    @Test
    fun theActivityIsCollected() {
        val detail = open()
        detail.ll_collect.performClick()
        // Waits for the label to change, then checks the success toast and the single collect
        // request.
        Host.idleUntil { detail.tv_collect.text.toString() == "取消收藏" }
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast())
        assertEquals("41", Host.server.requests("api/parkActivity/activityCollection").single().param("activityId"))
    }
}
