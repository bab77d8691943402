/*
 * Checks the review screen for one visitor registration, opened through the router with review id
 * 601. Opening sends one detail request carrying that id. Pass and reject each open a confirm
 * dialog whose confirm button sends one review request and finishes the screen with a toast. Two
 * tests rewrite the canned detail answer with answerChanged before calling open(): one marks the
 * registration passed with an auditor name, the other empties the photo URL.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.click
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.textOf
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.visibilityOf
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.toast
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

@RunWith(RobolectricTestRunner::class)
class ManageVisitorCheckDetailActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        VisitorsKit.signIn()
    }

    @After
    fun tearDown() = VisitorsKit.tearDown()

    private fun open(): ManageVisitorCheckDetailActivity {
        // 601 reappears as visitorReviewId in the detail request and in the review request.
        ARouterCenter.goManageVisitorCheckDetailActivity(601)
        return VisitorsKit.next<ManageVisitorCheckDetailActivity>().first
    }

    @Test
    fun passesAVisitorWaitingForReview() {
        val screen = open()
        assertEquals("601", Host.server.requests("api/parkVisitor/showUnreviewedVisitorDetail").single().param("visitorReviewId"))
        val texts = VisitorsKit.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("访客审核", "对方正等待审核", "郭靖", "13900000021", "浙A12345,浙B67890",
            "王小明", "送样品", "12月18日 当天", "杭州云栖科技有限公司", "2人", "业务来访", "驳回", "通过")))
        // Only the suffix is checked, because the rest of the apply-time text is not fixed by this
        // test.
        assertTrue(screen.textOf(R.id.tvApplyTime).endsWith("申请"))

        screen.click(R.id.tvPass)
        assertTrue(dialogTexts().contains("是否确认通过该访客申请？"))
        clickInDialog(R.id.tvCheckConfirm)
        // The review request and the close happen after the confirm click returns; waiting for
        // isFinishing keeps the request check below from running too early.
        Host.idleUntil { screen.isFinishing }
        val sent = Host.server.requests("api/parkVisitor/visitorReviewsNew").single()
        // Passing sends status 2 for the id from open(); the reject test expects 3.
        assertEquals(listOf("601", "2"), listOf(sent.param("visitorReviewIds"), sent.param("visitorReviewStatus")))
        assertEquals("通过成功", toast())
    }

    @Test
    fun rejectsAVisitor() {
        val screen = open()
        screen.click(R.id.tvReject)
        assertTrue(dialogTexts().contains("是否确认驳回该访客申请？"))
        clickInDialog(R.id.tvCheckConfirm)
        Host.idleUntil { screen.isFinishing }
        assertEquals("3", Host.server.requests("api/parkVisitor/visitorReviewsNew").single().param("visitorReviewStatus"))
        assertEquals("驳回成功", toast())
    }

    @Test
    fun aPassedRegistrationShowsWhoPassedItAndItsFace() {
        // Status 1 becomes 2 and the empty auditor name is filled in before opening, so the first
        // load already sees a passed registration.
        VisitorsKit.answerChanged("api/parkVisitor/showUnreviewedVisitorDetail",
            "\"visitorReviewStatus\": 1" to "\"visitorReviewStatus\": 2",
            "\"visitorReviewAuditUserName\": \"\"" to "\"visitorReviewAuditUserName\": \"陈静\"")
        val screen = open()
        val texts = VisitorsKit.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("已通过", "通过人", "陈静")))
        // A passed registration hides both the pass and the reject buttons.
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.tvPass, R.id.tvReject).map { screen.visibilityOf(it) })
        screen.click(R.id.ivGoFace)
        val face = VisitorsKit.nextIntent()
        assertEquals(LookFaceActivity::class.java.name, face.component!!.className)
        // The face id 61 comes from the canned detail answer.
        assertEquals(61, face.getIntExtra("visitorFaceId", 0))
    }

    @Test
    fun aVisitorWithoutFaceHasNoFaceToOpen() {
        VisitorsKit.answerChanged("api/parkVisitor/showUnreviewedVisitorDetail",
            "\"photoServiceUrl\": \"\${base}faces/visitor-601.jpg\"" to "\"photoServiceUrl\": \"\"")
        val screen = open()
        screen.click(R.id.ivMyFace)
        // With no photo URL, tapping the face shows a toast instead of starting a screen.
        assertEquals("该访客未录入人脸", toast())
    }
}
