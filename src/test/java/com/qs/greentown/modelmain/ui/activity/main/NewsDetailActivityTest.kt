/*
 * Tests the news detail screen for news 501: the loaded url, collecting and uncollecting, and the
 * checks made before collecting for a visitor, an unconfirmed user and a user waiting for review.
 * open starts the screen through the router and returns only after the detail request has gone out
 * and the host has settled, so the collect label already reflects the answer. setUp only resets
 * Host, and each test then signs in its own way: fully, with an empty token, with confirmState 1,
 * or not at all.
 */
package com.qs.greentown.modelmain.ui.activity.main

import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.ui.activity.login.LoginActivity
import com.qs.greentownpark.host.Host
import com.syrira.greentown.mvpbase.utils.SharedPref
import kotlinx.android.synthetic.main.activity_news_detail.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NewsDetailActivityTest {
    @Before
    fun setUp() = Host.reset()

    /** Opens news 501 as its list row does, once its collect state has come. */
    private fun open(): NewsDetailActivity {
        ARouterCenter.goNewsDetailActivity("501", "http://api.example/#/newsDetail?id=501")
        val detail = Host.next<NewsDetailActivity>()
        // Waiting for the request and then settling lets the answer update the collect label
        // before any assertion runs.
        Host.idleUntil { Host.server.requests("api/infoPublish/infoPublishDetail").isNotEmpty() }
        Host.settle()
        return detail
    }

    private fun collects() = Host.server.requests("api/infoPublish/infoPublishCollect")

    @Test
    fun theArticleShowsAndIsCollectedThenUncollected() {
        ParkInfo.signIn()
        val detail = open()
        assertEquals("资讯详情", detail.tv_title.text.toString())
        // The url given to the router is loaded into the page unchanged.
        assertEquals("http://api.example/#/newsDetail?id=501", ParkInfo.loadedUrl(detail))
        assertEquals("501", Host.server.requests("api/infoPublish/infoPublishDetail").single().param("infoPublishId"))
        assertEquals("收藏", detail.tv_collect.text.toString())
        detail.ll_collect.performClick()
        Host.idleUntil { detail.tv_collect.text.toString() == "取消收藏" }
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast())
        Host.pause()
        detail.ll_collect.performClick()
        Host.idleUntil { detail.tv_collect.text.toString() == "收藏" }
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast())
        // Both taps go to the same infoPublishCollect endpoint, each carrying the news id.
        assertEquals(listOf("501", "501"), collects().map { it.param("infoPublishId") })
    }

    @Test
    fun aCollectedArticleOffersToUncollect() {
        // isCollection 1 makes the screen start with the uncollect label.
        Host.answer("api/infoPublish/infoPublishDetail", """{"code":1,"message":"","data":{"isCollection":1,"informationPublish":{"informationPublishId":501,"informationPublishTitle":"园区获评省级数字经济示范园"}}}""")
        val detail = open()
        assertEquals("取消收藏", detail.tv_collect.text.toString())
    }

    @Test
    fun collectingAsksAVisitorToLogIn() {
        // An empty token makes this user a visitor.
        ParkInfo.signIn(token = "")
        val detail = open()
        detail.ll_collect.performClick()
        assertTrue(ParkInfo.dialogTexts().contains("使用此功能需要进行登录，是否进行登录？"))
        // Confirming the dialog starts LoginActivity, and no collect request is sent.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(com.qs.greentown.modelmain.R.id.tv_sure).performClick()
        assertEquals(LoginActivity::class.java, Host.next<android.app.Activity>().javaClass)
        assertTrue(collects().isEmpty())
    }

    @Test
    fun anUnconfirmedUserIsCheckedWithTheServerFirst() {
        // confirmState 1 marks the stored user as unconfirmed, so the tap first asks the server
        // for the user's details.
        ParkInfo.signIn(confirmState = 1)
        val detail = open()
        detail.ll_collect.performClick()   // the server's user (sample data) is confirmed
        Host.idleUntil { collects().isNotEmpty() }
        // The server's state 3 replaces the stored 1 before the collect goes ahead.
        assertEquals(3, SharedPref.newInstance().userConfirmState)
        Host.idleUntil { detail.tv_collect.text.toString() == "取消收藏" }
    }

    @Test
    fun aUserWaitingForReviewIsToldSo() {
        ParkInfo.signIn(confirmState = 1)
        // The server answers userConfirmState 2, so the tap shows the review notice instead of
        // collecting.
        Host.answer("api/myData/getUserDetail", """{"code":1,"message":"","data":{"user":{"userConfirmState":2}}}""")
        val detail = open()
        detail.ll_collect.performClick()
        Host.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ParkInfo.dialogTexts().contains("该功能只开放给认证企业用户，您的企业信息还未被企业管理员审核通过，请耐心等待。"))
        assertTrue(collects().isEmpty())
    }
}
