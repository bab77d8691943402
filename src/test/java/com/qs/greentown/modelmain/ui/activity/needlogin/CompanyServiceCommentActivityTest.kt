/*
 * Robolectric tests of the company service rating screen for order 701, opened through
 * ARouterCenter. The overall star row sets the attitude, efficiency and quality rows to the same
 * score, and each of those rows can then be changed on its own. The four labels read by results()
 * follow the scores. A submit sends the four scores, the remark and the uploaded picture's URL as
 * parameters to addComment. A submit with no stars is refused with a toast and sends nothing.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentownpark.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class CompanyServiceCommentActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        DeskSession.loggedIn()
    }

    private fun open(): CompanyServiceCommentActivity {
        ARouterCenter.goCompanyServiceCommentActivity(701)
        return Host.next()
    }

    /**
     * The labels are read in a fixed order: overall, attitude, efficiency, quality.
     */
    private fun CompanyServiceCommentActivity.results() =
        listOf(R.id.tv_large_result, R.id.iv_attitude_result, R.id.iv_efficiency_result, R.id.iv_quality_result)
            .map { findViewById<TextView>(it).text.toString() }

    private fun comments() = Host.server.requests("mhapi/propertyApi/addComment")

    @Test
    fun starsRemarkAndPictureAreSent() {
        val comment = open()
        // Star ids run from 1 to 5 in each row, and tapping star 4 selects stars up to 4, as shown
        // by the attitude row's star 4 being selected and star 5 not.
        comment.findViewById<View>(R.id.iv_large_4).performClick()
        // the overall stars set the three others too
        assertEquals(listOf("好", "好", "好", "好"), comment.results())
        assertTrue(comment.findViewById<View>(R.id.iv_attitude_4).isSelected)
        assertFalse(comment.findViewById<View>(R.id.iv_attitude_5).isSelected)
        // Setting quality to 2 changes only the last label and leaves the overall score at 4.
        comment.findViewById<View>(R.id.iv_quality_2).performClick()
        assertEquals(listOf("好", "好", "好", "差"), comment.results())
        comment.findViewById<EditText>(R.id.et_comment).setText("服务很及时")
        val pictures = comment.findViewById<RecyclerView>(R.id.rv_img)
        // Row 0 of the picture list is tapped to pick; after the pick the adapter counts 2 items,
        // the picked picture and one more cell.
        Host.pickPicture(comment, "done.png") { DeskSession.row(pictures, 0).performClick() }
        Host.idleUntil { pictures.adapter!!.itemCount == 2 }

        comment.findViewById<View>(R.id.tv_submit).performClick()
        Host.idleUntil { comment.isFinishing }
        assertEquals("评分成功！", ShadowToast.getTextOfLatestToast())
        // The picture is uploaded first, and its server URL, not the local file, is sent as
        // commentImgUrl; the scores go out as the strings 4, 4, 4 and 2.
        val sent = comments().single()
        assertEquals(listOf("701", "4", "4", "4", "2", "服务很及时", Host.server.base() + "upload/company-service-1.png"),
            listOf("commentDepartmentOrderId", "commentTotalScore", "commentAttitudeScore", "commentEffectivenessScore",
                "commentQualityScore", "commentRemarks", "commentImgUrl").map { sent.param(it) })
    }

    @Test
    fun unratedServiceIsRefused() {
        val comment = open()
        comment.findViewById<View>(R.id.tv_submit).performClick()
        assertEquals("请进行评分！", ShadowToast.getTextOfLatestToast())
        // Settling first lets any queued request go out, so the empty list shows that the refusal
        // sent nothing.
        Host.settle()
        assertTrue(comments().isEmpty())
    }
}
