/*
 * Opens the visitor registration detail through ARouterCenter with review id 201 and checks what
 * it shows in two review states. The sample answer has visitorReviewStatus 1, shown as under
 * review with the modify and finish buttons. Changing it to 2 shows the registration as passed,
 * hides the modify button and lets the face and pass code views start screens. The face view
 * starts LookFaceActivity with the face id and a photo URL on the server base, and the code view
 * starts a screen whose url extra carries the review id.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.click
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.visibilityOf
import com.qs.greentownpark.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VisitorReviewDetailActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        VisitorsKit.signIn()
    }

    @After
    fun tearDown() = VisitorsKit.tearDown()

    @Test
    fun showsARegistrationUnderReview() {
        ARouterCenter.goVisitorReviewDetailActivity(201)
        val (screen, _) = VisitorsKit.next<VisitorReviewDetailActivity>()
        // The Int id 201 is sent as the reviewId param "201".
        assertEquals("201", Host.server.requests("api/visitorRegister/getVisitorRecordDetail").single().param("reviewId"))
        val texts = VisitorsKit.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("访客详情", "李四", "审核中", "13900000001", "330106199001011234",
            "拜访企业：杭州云栖科技有限公司", "来访人数：2人", "来访目的：业务来访", "修改登记", "完成")))
        // the face and the pass code come only once the registration is passed
        assertEquals(View.GONE, screen.visibilityOf(R.id.rl_info))
    }

    @Test
    fun aPassedRegistrationOpensItsFaceAndPassCode() {
        VisitorsKit.answerChanged("api/visitorRegister/getVisitorRecordDetail", "\"visitorReviewStatus\": 1" to "\"visitorReviewStatus\": 2")
        ARouterCenter.goVisitorReviewDetailActivity(201)
        val (screen, _) = VisitorsKit.next<VisitorReviewDetailActivity>()
        assertTrue(VisitorsKit.texts(screen).contains("已通过"))
        assertEquals(View.GONE, screen.visibilityOf(R.id.tv_modify))

        screen.click(R.id.tv_face)
        val face = VisitorsKit.nextIntent()
        assertEquals(LookFaceActivity::class.java.name, face.component!!.className)
        assertEquals(31, face.getIntExtra("visitorFaceId", 0))
        assertEquals(Host.server.base() + "faces/visitor-201.jpg", face.getStringExtra("photoServiceUrl"))

        screen.click(R.id.tv_qr)
        val code = VisitorsKit.nextIntent()
        // The URL itself is the failure message, so a mismatch shows what was built.
        assertTrue(code.getStringExtra("url"), code.getStringExtra("url")!!.contains("visitingCode?id=201&isVisitor=true"))
    }
}
