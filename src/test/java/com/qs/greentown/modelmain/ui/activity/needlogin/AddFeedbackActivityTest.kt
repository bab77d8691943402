/*
 * Covers the feedback form. It opens by its router path, or from the feedback list whose add
 * button shows after loading. The form takes one of three labels, a title, a text and optional
 * pictures. Publishing first uploads pictures by PUT, then sends a multipart request whose text
 * parts the tests parse back into a map. On success the form finishes with a toast and the list
 * reloads to show the new entry. A failed upload, or an empty title or text, sends nothing.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.adapter.ProFeedbackAdapter
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_add_feedback.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AddFeedbackActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        DeskSession.loggedIn()
    }

    private fun open(): AddFeedbackActivity {
        ARouter.getInstance().build("/needLogin/feedbackAdd").navigation()
        val add = Host.next<AddFeedbackActivity>()
        // Fetches the third label row before returning, as the first test does for all three, so
        // the label list is in place before typing.
        DeskSession.row(add.labelRlv, 2)
        return add
    }

    private fun AddFeedbackActivity.type(title: String, content: String) {
        et_title.setText(title)
        et_content.setText(content)
    }

    private fun AddFeedbackActivity.publish() = findViewById<View>(R.id.tv_add).performClick()

    /** The text parts of the multipart feedback the stand-in received. */
    private fun sent(): Map<String, String> {
        val body = Host.server.requests("mhapi/feedback/addFeedback").single().body
        // Each match takes a part's name, skips its header lines up to the blank line, then lazily
        // takes the value up to the next boundary. A part named feedType holding 2 gives the pair
        // feedType to 2.
        return Regex("name=\"(\\w+)\"\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--", RegexOption.DOT_MATCHES_ALL)
            .findAll(body).associate { it.groupValues[1] to it.groupValues[2] }
    }

    @Test
    fun feedbackIsPublishedAndTheListReloads() {
        ARouter.getInstance().build("/needLogin/check/proFeedback").navigation()
        val list = Host.next<ProFeedbackActivity>()
        val addButton = list.findViewById<View>(R.id.dctv_add)
        Host.idleUntil { addButton.visibility == View.VISIBLE }
        addButton.performClick()
        val add = Host.next<AddFeedbackActivity>()
        val labels = (0..2).map { DeskSession.row(add.labelRlv, it).findViewById<TextView>(R.id.tvType) }
        assertEquals(listOf("环境设施", "意见建议", "服务投诉"), labels.map { it.text.toString() })
        // Row 1 is the second label, whose type is sent as 2 below.
        DeskSession.row(add.labelRlv, 1).performClick()
        add.type("电梯等待时间长", "早高峰A座电梯要等5分钟")
        // The reload answer is set before publishing, so the list's next request returns the new
        // entry.
        Host.answer("mhapi/feedback/feedbackList", """{"code":1,"message":"成功","data":{"totalPage":1,"currTime":0,"fields":[
            {"feedId":903,"feedTitle":"电梯等待时间长","feedContent":"早高峰A座电梯要等5分钟","feedTime":1765951200000,"feedState":1,"feedType":2,"feedTypeDes":"意见建议"}]}}""")
        add.publish()
        Host.idleUntil { add.isFinishing }
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast())
        assertEquals(mapOf("feedType" to "2", "feedTitle" to "电梯等待时间长", "feedContent" to "早高峰A座电梯要等5分钟"), sent())
        // the list hears of the new feedback and loads again
        val shown = (list.findViewById<RecyclerView>(R.id.rv_list).adapter as ProFeedbackAdapter).data
        // Waits until the list's adapter holds just the new entry.
        Host.idleUntil { shown.map { it.feedTitle } == listOf("电梯等待时间长") }
    }

    /** The form filled with a broken-lamp report and its picture lamp.png. */
    private fun lampWithPicture(): AddFeedbackActivity {
        val add = open()
        add.type("路灯不亮", "B座门口路灯坏了")
        // Row 0 of the empty picture list opens the picker, and one picture plus that cell makes
        // two items.
        Host.pickPicture(add, "lamp.png") { DeskSession.row(add.rv_img, 0).performClick() }
        Host.idleUntil { add.rv_img.adapter!!.itemCount == 2 }
        return add
    }

    @Test
    fun picturesAreUploadedBeforeTheFeedback() {
        val add = lampWithPicture()
        add.publish()
        Host.idleUntil { Host.server.requests("mhapi/feedback/addFeedback").isNotEmpty() }
        assertEquals("PUT", Host.server.requests("greentown/lamp.png").single().method)
        // No label was clicked in this form, so type 1 is sent without a choice being made.
        assertEquals("1", sent()["feedType"])
        assertEquals("http://oss-cn-hangzhou.aliyuncs.com/greentown/lamp.png", sent()["backFiles"])
    }

    @Test
    fun aFailedPhotoUploadSaysSoAndPublishesNothing() {
        val add = lampWithPicture()
        java.io.File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, "lamp.png").delete()   // gone before it is sent
        add.publish()
        // The upload fails because the file was removed, and the form must stop at the toast
        // rather than send the feedback.
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "上传失败" }
        assertTrue(Host.server.requests("mhapi/feedback/addFeedback").isEmpty())
    }

    @Test
    fun titleAndTextAreRequired() {
        val add = open()
        add.publish()
        // The title is checked before the text, so the text message shows only once a title is
        // set.
        assertEquals("标题不能为空！", ShadowToast.getTextOfLatestToast())
        add.type("路灯不亮", "")
        Host.pause()
        add.publish()
        assertEquals("问题内容不能为空！", ShadowToast.getTextOfLatestToast())
        Host.settle()
        assertTrue(Host.server.requests("mhapi/feedback/addFeedback").isEmpty())
    }
}
