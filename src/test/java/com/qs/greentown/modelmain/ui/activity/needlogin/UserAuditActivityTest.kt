/*
 * Tests for the user review list, opened by route after VisitorsKit signs in with admin = 1. The
 * first load asks mhUserListServer for page 1 of 10 with an empty name, and typing in etSearch
 * reloads with that name. Opening a row launches UserAuditDetailActivity with the user's id,
 * mobile and name; rejecting there finishes it. After VisitorsKit.deliver, the list no longer
 * shows that user.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.v7.widget.RecyclerView
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.click
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.type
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
class UserAuditActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        // admin = 1 signs in as a user allowed to review others.
        VisitorsKit.signIn(admin = 1)
    }

    @After
    fun tearDown() = VisitorsKit.tearDown()

    private fun open() = VisitorsKit.open<UserAuditActivity>("/needLogin/userAudit")

    @Test
    fun listsUsersToReviewAndDropsTheOneReviewed() {
        val screen = open()
        val first = Host.server.requests("mhapi/appUser/mhUserListServer").single()
        // The first request sends an empty name, page 1 and a page size of 10.
        assertEquals(listOf("", "1", "10"), listOf(first.param("name"), first.param("pageIndex"), first.param("pageSize")))
        val texts = VisitorsKit.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("用户审核", "张伟", "联系方式：13700000001", "所在企业：杭州云栖科技有限公司",
            "刘洋", "联系方式：13700000002")))

        // A single typed character is enough to trigger a second request carrying that name.
        screen.type(R.id.etSearch, "张")
        Host.idleUntil { Host.server.requests("mhapi/appUser/mhUserListServer").size == 2 }
        assertEquals("张", Host.server.requests("mhapi/appUser/mhUserListServer").last().param("name"))
        Host.settle()

        val list = screen.findViewById<RecyclerView>(R.id.userAuditRlv)
        VisitorsKit.clickRow(list, 0)
        val (detail, intent) = VisitorsKit.next<UserAuditDetailActivity>()
        // The first stubbed user has id 111, passed as a Long extra, with mobile and name as
        // String extras.
        assertEquals(111L, intent.getLongExtra("userId", 0))
        assertEquals(listOf("13700000001", "张伟"), listOf(intent.getStringExtra("userMobile"), intent.getStringExtra("userName")))
        detail.click(R.id.tvRejected)
        // tvRight in the dialog confirms the rejection, after which the detail screen finishes.
        clickInDialog(R.id.tvRight)
        Host.idleUntil { detail.isFinishing }
        VisitorsKit.deliver(screen, intent, detail)
        val shown = VisitorsKit.texts(screen)
        assertTrue(shown.toString(), shown.contains("刘洋") && !shown.contains("张伟"))
    }

    @Test
    fun noUsersToReviewIsSaid() {
        // An empty list1 with totalCount 0 must produce the 暂无待审核用户信息 text.
        Host.answer("mhapi/appUser/mhUserListServer", """{"code":1,"message":"成功","data":{"totalPage":0,"totalCount":0,"pageIndex":1,"pageSize":10,"list1":[]}}""")
        val screen = open()
        assertTrue(VisitorsKit.texts(screen).contains("暂无待审核用户信息"))
    }

    @Test
    fun aFailedRefreshStopsTheSpinner() {
        val screen = open()
        // Waiting for at least two rows ensures the first load has finished before the stub is
        // switched to a failure.
        Host.idleUntil { (screen.findViewById<RecyclerView>(R.id.userAuditRlv).adapter?.itemCount ?: 0) >= 2 }
        val swipe = screen.findViewById<android.support.v4.widget.SwipeRefreshLayout>(R.id.swipeRefresh)
        Host.answer("mhapi/appUser/mhUserListServer", """{"code":5,"message":"用户列表暂不可用","data":null}""")
        Host.pull(swipe)
        // The refresh fails, and the test passes only if the spinner stops and the reply's message
        // is toasted.
        Host.idleUntil { !swipe.isRefreshing }
        assertEquals("用户列表暂不可用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
