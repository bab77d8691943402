/*
 * Exercises the visitor detail screen, opened through the router with visitor id 501 and the
 * company flag set. The default canned answer is an accepted, valid visit. The other tests rewrite
 * visitorIsReceive or visitorState before opening to get an unaccepted invitation or an expired
 * visit. The face and pass-code controls are checked through the next started intent, and they
 * start nothing once the visit has expired.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.click
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.textOf
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.visibilityOf
import com.qs.greentownpark.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ManageVisitorSystemDetailActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        VisitorsKit.signIn()
    }

    @After
    fun tearDown() = VisitorsKit.tearDown()

    private fun open(): ManageVisitorSystemDetailActivity {
        ARouterCenter.goManageVisitorManageDetailActivity(501, true)
        return VisitorsKit.next<ManageVisitorSystemDetailActivity>().first
    }

    @Test
    fun showsAnAcceptedVisitorWithFaceAndPassCode() {
        val screen = open()
        // last() rather than single(): the detail may be requested more than once, and the latest
        // request must still carry 501.
        assertEquals("501", Host.server.requests("api/parkVisitor/showVisitorDetail").last().param("visitorId"))
        val texts = VisitorsKit.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("访客详情", "对方已接受邀请", "孙悟", "13900000011", "2人", "2辆")))
        assertTrue(screen.textOf(R.id.tvOverdue).endsWith("天后过期"))

        screen.click(R.id.tv_face)
        val face = VisitorsKit.nextIntent()
        assertEquals(LookFaceActivity::class.java.name, face.component!!.className)
        assertEquals(51, face.getIntExtra("visitorFaceId", 0))
        screen.click(R.id.rl_qr)
        val url = VisitorsKit.nextIntent().getStringExtra("url")!!
        // The pass-code page URL must hold the visitor id, noPublic=1 and user 101.
        assertTrue(url, url.contains("visitingCode?id=501&noPublic=1&userId=101"))
    }

    @Test
    fun anInvitationNotAcceptedShowsNoVisitor() {
        VisitorsKit.answerChanged("api/parkVisitor/showVisitorDetail", "\"visitorIsReceive\": 1" to "\"visitorIsReceive\": 0")
        val screen = open()
        assertEquals("邀请已发送", screen.textOf(R.id.tvState))
        assertEquals(View.VISIBLE, screen.visibilityOf(R.id.ll_wait))
        // An unaccepted invitation shows the waiting block and keeps the content block's space but
        // hides it.
        assertEquals(View.INVISIBLE, screen.visibilityOf(R.id.ll_content))
    }

    @Test
    fun anExpiredVisitOpensNothing() {
        VisitorsKit.answerChanged("api/parkVisitor/showVisitorDetail", "\"visitorState\": 1" to "\"visitorState\": 2")
        val screen = open()
        // The expiry label and both action labels all read the expired text.
        assertEquals(listOf("已过期", "已过期", "已过期"), listOf(R.id.tvOverdue, R.id.tv_face, R.id.tv_qr).map { screen.textOf(it) })
        screen.click(R.id.tv_face)
        screen.click(R.id.rl_qr)
        // Settling before the check gives any start from the two clicks time to happen; null then
        // shows none did.
        Host.settle()
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
