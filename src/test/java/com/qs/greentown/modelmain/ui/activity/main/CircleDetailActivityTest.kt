/*
 * Exercises the circle-post detail screen: a post with its pictures, likes and paged comments,
 * toggling the like, sending a comment or a reply, and a failed refresh. Each test resets Host and
 * signs in through ParkInfo. Most tests open post 201 through the router and wait for a sample
 * comment to be drawn, while the first test reaches the same screen from the circle tab of the
 * main screen. Tests that need other data swap an endpoint's answer with Host.answer, either
 * before opening or before a pull to refresh. Requests are checked afterwards by their recorded
 * parameters.
 */
package com.qs.greentown.modelmain.ui.activity.main

import android.support.v7.widget.RecyclerView
import android.view.View
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.ui.fragment.FriendCircleFragment
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_circle_detail.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CircleDetailActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        ParkInfo.signIn()
    }

    /**
     * Only the first test opens the main screen. For the other tests close finds nothing opened
     * and only dismisses a leftover loading dialog.
     */
    @After
    fun tearDown() = MainScreen.close()

    /** Opens post 201 as the circle list does, once its comments show. */
    private fun open(): CircleDetailActivity {
        ARouterCenter.goCircleDetailActivity(201)
        return loaded(Host.next())
    }

    /**
     * Shared by both entry paths: it returns only once the sample comment text is in the comment
     * list, which requires the first comment page to have arrived.
     */
    private fun loaded(detail: CircleDetailActivity): CircleDetailActivity {
        Host.idleUntil { ParkInfo.texts(detail.rv_comment).contains("还在吗？想要") }
        return detail
    }

    /**
     * Every comment-publish request recorded since the last reset.
     */
    private fun published() = Host.server.requests("api/interactionInfo/interactionMsgPublish")

    @Test
    fun aPostFromTheCircleShowsWithItsPicturesLikesAndComments() {
        // Tab index 3 of the bottom bar is the circle page.
        val circle = MainScreen.tab<FriendCircleFragment>(MainScreen.open(), 3)
        val posts = circle.view!!.findViewById<RecyclerView>(R.id.rv_list)
        // Waits for at least two posts, so the row lookup below can find the sample post.
        Host.idleUntil { posts.childCount >= 2 }
        ParkInfo.row(posts, "出一台九成新的显示器，A座5楼自取").performClick()
        val detail = loaded(Host.next())
        assertEquals("201", Host.server.requests("api/interactionInfo/interactionInfoDetail").single().param("interactionInfoId"))
        assertTrue(Host.texts(detail).containsAll(listOf("圈子详情", "王小明", "杭州云栖科技有限公司", "#二手闲置#", "出一台九成新的显示器，A座5楼自取")))
        // The like and comment counts show in brackets, here (2) for the two sample likes and the
        // two sample comments.
        assertEquals("(2)", detail.cb_dianz.text.toString())
        assertEquals("(2)", detail.tv_comment.text.toString())
        // img_layout holds one child per picture, and rv_like holds one item per liker.
        assertEquals(2, detail.img_layout.childCount)
        assertEquals(2, detail.rv_like.adapter!!.itemCount)
        assertTrue(ParkInfo.texts(detail.rv_comment).containsAll(listOf("李晓", "还在吗？想要", "回复李晓：在的，下午来拿")))
        assertEquals(listOf("1", "10"), Host.server.requests("api/interactionInfo/messageList").single().let { listOf(it.param("pageIndex"), it.param("pageSize")) })
    }

    @Test
    fun scrollingToTheEndLoadsTheNextComments() {
        // The sixty lines are joined with an escaped newline, so the JSON decodes them as real
        // line breaks and the content grows taller than the scroll view.
        val long = (1..60).joinToString("\\n") { "第${it}行" }
        // The detail claims 4 comments, so reaching the bottom of the scroll view must ask for
        // another comment page.
        Host.answer("api/interactionInfo/interactionInfoDetail", """{"code":1,"message":"","data":{"userZan":0,"msgCount":4,"zanCount":0,
            "interactionInfo":{"userName":"王小明","classifyName":"二手闲置","interactionInfoContent":"$long"},"zanList":[]}}""")
        val detail = open()
        val content = detail.scrollView.getChildAt(0)
        // Waits for layout, so both heights are measured before the scroll.
        Host.idleUntil { content.measuredHeight > detail.scrollView.measuredHeight }
        // Content height minus viewport height is the largest scroll offset, so this lands exactly
        // at the bottom.
        detail.scrollView.scrollTo(0, content.measuredHeight - detail.scrollView.measuredHeight)
        // An item count of 4 matches msgCount, so the list now holds the second page too.
        Host.idleUntil { detail.rv_comment.adapter!!.itemCount == 4 }
        assertEquals("2", Host.server.requests("api/interactionInfo/messageList").last().param("pageIndex"))
    }

    @Test
    fun aLikeIsAdded() {
        val detail = open()
        detail.cb_dianz.performClick()
        // The like count rises from the sample's (2) to (3), and the new liker is added to
        // rv_like.
        Host.idleUntil { detail.cb_dianz.text.toString() == "(3)" }
        assertTrue(detail.cb_dianz.isChecked)
        assertEquals(3, detail.rv_like.adapter!!.itemCount)
        assertEquals("201", Host.server.requests("api/interactionInfo/updateZan").single().param("interactionInfoId"))
    }

    @Test
    fun withdrawingTheUsersLikeRemovesIt() {
        // userZan 1 marks the post as already liked by this user, and msgCount 0 means the post
        // has no comments.
        Host.answer("api/interactionInfo/interactionInfoDetail", """{"code":1,"message":"","data":{"userZan":1,"msgCount":0,"zanCount":1,
            "interactionInfo":{"userName":"李晓","classifyName":"拼车出行","interactionInfoContent":"还有2个空位"},"zanList":[{"zanId":305,"zanUserId":101,"userHeadThumb":""}]}}""")
        // The answer to the toggle carries zanId 0 for user 101, the same zanUserId as the single
        // existing like.
        Host.answer("api/interactionInfo/updateZan", """{"code":1,"message":"","data":{"zanId":0,"zanUserId":101}}""")
        ARouterCenter.goCircleDetailActivity(202)
        val detail = Host.next<CircleDetailActivity>()
        Host.idleUntil { detail.cb_dianz.text.toString() == "(1)" }
        assertTrue(detail.cb_dianz.isChecked)
        assertEquals(View.GONE, detail.ll_comment.visibility)   // no comments: none are asked for
        detail.cb_dianz.performClick()
        // The count falls from (1) to (0), and the emptied like row is hidden.
        Host.idleUntil { detail.cb_dianz.text.toString() == "(0)" }
        assertEquals(View.GONE, detail.ll_like.visibility)
        // With msgCount 0 the comment list is never requested.
        assertTrue(Host.server.requests("api/interactionInfo/messageList").isEmpty())
    }

    @Test
    fun aCommentIsSentAndShownFirst() {
        val detail = open()
        detail.et_message.setText("已经有人预定了")
        detail.tv_send.performClick()
        // A sent comment raises the count from (2) to (3) and becomes the first row; the last text
        // in that row is the comment body.
        Host.idleUntil { detail.tv_comment.text.toString() == "(3)" }
        assertEquals("已经有人预定了", Host.texts(ParkInfo.rows(detail.rv_comment)[0]).last())
        val sent = published().single()
        // A top-level comment sends 0 as both the last message id and the target user id.
        assertEquals(listOf("201", "已经有人预定了", "0", "0"),
            listOf("interInteractionInfoId", "interContent", "interLastMsgId", "interTargetUserId").map { sent.param(it) })
        // The input is cleared after a successful send.
        assertEquals("", detail.et_message.text.toString())
    }

    @Test
    fun tappingACommentRepliesToIt() {
        val detail = open()
        // Tapping a comment sets the hint to a reply to its author. The next send then carries
        // that comment's id 401 and its author 102.
        ParkInfo.row(detail.rv_comment, "还在吗？想要").performClick()
        assertEquals("回复李晓", detail.et_message.hint.toString())
        detail.et_message.setText("明天也可以")
        detail.tv_send.performClick()
        Host.idleUntil { published().isNotEmpty() }
        assertEquals(listOf("明天也可以", "401", "102"), listOf("interContent", "interLastMsgId", "interTargetUserId").map { published().single().param(it) })
    }

    @Test
    fun anEmptyCommentIsRefused() {
        val detail = open()
        // An empty input is refused with a toast. settle then confirms that no request was queued
        // afterwards.
        detail.tv_send.performClick()
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast())
        Host.settle()
        assertTrue(published().isEmpty())
    }

    @Test
    fun aFailedRefreshStopsTheSpinner() {
        val detail = open()
        // The failing answer is installed after the first load, so only the pulled refresh meets
        // it, and its message appears as a toast.
        Host.answer("api/interactionInfo/interactionInfoDetail", """{"code":5,"message":"圈子详情暂不可用","data":null}""")
        Host.pull(detail.swipe_refresh)
        Host.idleUntil { !detail.swipe_refresh.isRefreshing }
        assertEquals("圈子详情暂不可用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
