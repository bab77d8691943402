/*
 * Tests the park's visitor registration list: its rows, opening one for review, sharing a new
 * registration link, and the gate that turns away users without a confirmed company state. Sharing
 * creates one registration on the server, then shows an item dialog. Choosing item 0 records a
 * share in ShareAction.lastShare, which the test clears first so a leftover share cannot pass. The
 * gate test calls the router interceptor directly from a bare activity and expects a dialog, not a
 * started activity.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.app.Activity
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.click
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.toast
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.dialogTexts
import com.qs.greentownpark.host.Host
import com.umeng.socialize.ShareAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ManageVisitorSystemActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        VisitorsKit.signIn()
    }

    @After
    fun tearDown() = VisitorsKit.tearDown()

    private fun open() = VisitorsKit.open<ManageVisitorSystemActivity>("/needLogin/check/manageVisitorSystem")

    @Test
    fun listsRegistrationsToReviewAndOpensOne() {
        val screen = open()
        val texts = VisitorsKit.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("访客管理", "郭靖", "拜访单位：杭州云栖科技有限公司", "拜访人：王小明",
            "来访时间：12月18日 当天", "来访人数：2人", "黄蓉", "拜访单位：杭州青禾设计有限公司", "来访人数：4人以上")))
        VisitorsKit.clickRow(screen.findViewById(R.id.rv_list), 1)
        val detail = VisitorsKit.nextIntent()
        assertEquals(ManageVisitorCheckDetailActivity::class.java.name, detail.component!!.className)
        // 601 is the review id the check-detail tests open with.
        assertEquals(601, detail.getIntExtra("visitorReviewId", 0))
    }

    @Test
    fun sharesANewRegistrationLink() {
        val screen = open()
        // Cleared before the click so the assertion below can only see the share this test
        // triggers.
        ShareAction.lastShare = null
        screen.click(R.id.tvShareLink)
        // The dialog is awaited before requests are counted; exactly one registration request must
        // exist by then.
        Host.idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(1, Host.server.requests("api/visitorRegister/addLcVisitorReview").size)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        val url = ShareAction.lastShare!!.media.url
        // The link must carry the sign-in token and end with the new review id 301 from the
        // registration answer.
        assertTrue(url, url.contains("#/parkVisitorRegister?parkToken=token-13812345678") && url.endsWith("visitorReviewId=301"))
        assertEquals("分享失败", toast())   // no WeChat app here
    }

    @Test
    fun onlyConfirmedCompanyUsersGetIn() {
        // This sign-in with confirmState 1 replaces the one from setUp, so the route below should
        // be refused.
        VisitorsKit.signIn(confirmState = 1)
        // Any plain activity serves as the interceptor's starting point.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        ARouterCenter.interceptActivity(from, "/needLogin/check/manageVisitorSystem")
        Host.idleUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(dialogTexts().toString(), dialogTexts().contains("该功能面向园区企业人员，完善信息并通过企业认证后即可使用，是否去认证？"))
        // A null next activity shows the interceptor started nothing and only asked the user to
        // certify.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
