/*
 * Robolectric tests of the company service detail screen for order 701. The orderDepartmentDetail
 * reply decides the progress texts, whether evaluating is offered, and the four form fields built
 * into ll_content. That reply is read from the JSON file under stubs/server/data and changed by
 * plain text replacement in answerWith. The tests check that the fields show their saved answers
 * and cannot be edited, and that a finished, unrated order leads to the rating screen. They also
 * check that a rated order starts nothing, and that a waiting order shows its tip and no evaluate
 * button.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_company_service_detail.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class CompanyServiceDetailActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        DeskSession.loggedIn()
    }

    /**
     * The text to replace must match the file exactly, including the space after the colon; if
     * nothing matches, replace returns the text unchanged and the default reply is sent.
     */
    private fun answerWith(from: String, to: String) = Host.answer("mhapi/propertyApi/orderDepartmentDetail",
        File("../stubs/server/data/mhapi/propertyApi/orderDepartmentDetail.json").readText().replace(from, to))

    private fun open(): CompanyServiceDetailActivity {
        ARouterCenter.goCompanyServiceDetailActivity(701)
        val detail = Host.next<CompanyServiceDetailActivity>()
        // The fields are added after the reply arrives, so the helper waits for all four before
        // the tests pick them by position.
        Host.idleUntil { detail.ll_content.childCount == 4 }
        return detail
    }

    @Test
    fun finishedServiceShowsTheFeedbackTheAnswersAndOffersAnEvaluation() {
        val detail = open()
        assertEquals("701", Host.server.requests("mhapi/propertyApi/orderDepartmentDetail").single().param("odId"))
        assertTrue(Host.texts(detail).containsAll(listOf("企业服务详情", "您的服务已处理完成", "已完成", "场地证明已开具，请到服务中心领取",
            "场地证明", "办理事项", "需求描述", "是否加急", "评价")))
        // Field 0 is a text answer shown disabled, field 2 is a two-button radio group with the
        // second button checked, and field 3 is a picture list of 2 items.
        val text = detail.ll_content.getChildAt(0).findViewById<EditText>(R.id.et_text)
        assertEquals("营业执照地址变更", text.text.toString())
        assertFalse(text.isEnabled)
        val urgent = detail.ll_content.getChildAt(2).findViewById<RadioGroup>(R.id.rg_select)
        assertEquals(listOf(false, true), (0..1).map { (urgent.getChildAt(it) as RadioButton).isChecked })
        assertEquals(2, detail.ll_content.getChildAt(3).findViewById<RecyclerView>(R.id.rv_img).adapter!!.itemCount)

        detail.tv_evaluate.performClick()
        assertEquals(701, Host.next<CompanyServiceCommentActivity>().intent.getIntExtra("commentDepartmentOrderId", 0))
    }

    @Test
    fun evaluatedServiceCannotBeEvaluatedAgain() {
        answerWith("\"isComment\": 0", "\"isComment\": 1")
        val detail = open()
        assertEquals("已评价", detail.tv_evaluate.text.toString())
        detail.tv_evaluate.performClick()
        Host.settle()
        // No activity was started, so tapping the rated label does nothing.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun waitingServiceShowsItIsSubmitted() {
        // Changing odStatus from the file's 4 to 1 turns the finished order into a waiting one.
        answerWith("\"odStatus\": 4", "\"odStatus\": 1")
        val detail = open()
        assertEquals(listOf("您的需求已提交", "待处理"), listOf(detail.tv_progress_desc, detail.tv_progress_state).map { it.text.toString() })
        assertEquals(View.VISIBLE, detail.tv_tip.visibility)
        assertEquals(View.GONE, detail.tv_evaluate.visibility)
    }
}
