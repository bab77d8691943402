/*
 * Tests the service evaluation form for order 302, opened with isFee 1 (charged) or 2 (free).
 * Choosing overall stars sets all three detail scores at once, and each detail can then be changed
 * on its own. Submit uploads any picked photo first, then sends addComment with the parameters
 * named in fields. The form refuses to submit without an overall score.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_order_service_comment.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OrderServiceCommentActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        OrderSession.loggedIn()
    }

    /** Opens the evaluation of order 302 as the order list and the order detail do. */
    private fun open(isFee: Int): OrderServiceCommentActivity {
        ARouterCenter.goOrderServiceCommentActivity(302, isFee)
        return Host.next()
    }

    /**
     * The addComment parameter names, in the order the expected lists give their values.
     */
    private val fields = listOf("commentServiceOrderId", "commentTotalScore", "commentAttitudeScore", "commentEffectivenessScore",
        "commentQualityScore", "commentRemarks", "commentImgUrl", "commentIsIllegalFee")

    @Test
    fun starsTextAndAPhotoAreSent() {
        val comment = open(1)
        assertEquals("物业服务评价", comment.tv_title.text.toString())
        assertEquals(View.VISIBLE, comment.chargeLl.visibility)
        // Four overall stars copy into attitude, efficiency and quality, so all four labels read
        // the same grade and only stars up to 4 are selected.
        comment.iv_large_4.performClick()
        assertEquals(listOf("好", "好", "好", "好"), listOf(comment.tv_large_result, comment.iv_attitude_result,
            comment.iv_efficiency_result, comment.iv_quality_result).map { it.text.toString() })
        assertTrue(comment.iv_quality_4.isSelected)
        assertFalse(comment.iv_quality_5.isSelected)
        // Raising one detail afterwards changes only that score, so the sent scores are 4, 4, 4,
        // 5.
        comment.iv_quality_5.performClick()
        assertEquals("非常好", comment.iv_quality_result.text.toString())
        // On a charged order, answering yes is sent as commentIsIllegalFee 2. A free order hides
        // the question and sends 1.
        comment.tvYes.performClick()
        comment.et_comment.setText("师傅很专业")
        Host.pickPicture(comment, "door.png") { OrderSession.row(comment.rv_img, 0).performClick() }
        comment.tvSubmit.performClick()
        val sent = OrderSession.sent("api/propertyApi/addComment").single()
        assertEquals("PUT", Host.server.requests("greentown/door.png").single().method)
        assertEquals(listOf("302", "4", "4", "4", "5", "师傅很专业", "http://oss-cn-hangzhou.aliyuncs.com/greentown/door.png", "2"),
            fields.map { sent.param(it) })
        Host.idleUntil { comment.isFinishing }
        assertEquals("评分成功！", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFailedPhotoUploadSaysSoAndSendsNoComment() {
        val comment = open(1)
        comment.iv_large_4.performClick()
        comment.tvYes.performClick()
        comment.et_comment.setText("师傅很专业")
        Host.pickPicture(comment, "door.png") { OrderSession.row(comment.rv_img, 0).performClick() }
        // Removing the cached picture makes the upload fail at submit, so addComment must never be
        // sent.
        java.io.File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, "door.png").delete()   // gone before it is sent
        comment.tvSubmit.performClick()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "上传失败" }
        assertTrue(Host.server.requests("api/propertyApi/addComment").isEmpty())
    }

    @Test
    fun theOverallScoreIsRequired() {
        val comment = open(2)
        assertEquals(View.GONE, comment.chargeLl.visibility)
        // A detail score alone is not enough, because the overall score is required.
        comment.iv_attitude_3.performClick()
        comment.tvSubmit.performClick()
        assertEquals("请进行评分！", ShadowToast.getTextOfLatestToast())
        Host.settle()
        assertEquals(0, Host.server.requests("api/propertyApi/addComment").size)
        // Five overall stars override the earlier attitude choice of 3, so every detail score is
        // sent as 5.
        comment.iv_large_5.performClick()
        Host.pause()
        comment.tvSubmit.performClick()
        // no photo is uploaded and a free order reports no overcharge
        assertEquals(listOf("302", "5", "5", "5", "5", "", "", "1"), fields.map { OrderSession.sent("api/propertyApi/addComment").single().param(it) })
    }
}
