/*
 * Robolectric tests of the circle report screen, started directly with an infoId extra of 202
 * after a sign-in. Each test picks a report type by tapping its label, types an explanation and
 * taps submit. One test checks the JSON body posted to circleToReport and the result code set
 * before the screen finishes. Another checks the toasts that block sending while the type or the
 * text is missing. The last checks that a refusal from the server shows its message and leaves the
 * screen open.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.content.Intent
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.qs.greentown.modelmain.ui.activity.main.ParkInfo
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_circle_report.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CircleReportActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        ParkInfo.signIn()
    }

    /** Opens the report screen for post 202 as the circle list's report mark does. */
    private fun open(): CircleReportActivity = Robolectric.buildActivity(CircleReportActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), CircleReportActivity::class.java).putExtra("infoId", 202L)).setup().get()

    private fun reports() = Host.server.requests("api/interactionInfo/circleToReport")

    @Test
    fun aReportIsSentWithItsTypeAndText() {
        val report = open()
        assertEquals("圈子举报", report.tv_title.text.toString())
        // Tapping a second type moves the selection, so only the last label tapped stays selected
        // and only its text is sent as reportType.
        report.tvSpam.performClick()
        report.tvNotTrue.performClick()
        assertTrue(report.tvNotTrue.isSelected)
        assertFalse(report.tvSpam.isSelected)
        report.etReport.setText("拼车价格与实际不符")
        report.tvReport.performClick()
        // Sending happens off the click, so the test waits for the screen to finish before it
        // reads the result code and the request.
        Host.idleUntil { report.isFinishing }
        assertEquals(123, shadowOf(report).resultCode)
        // The report goes out as a JSON body rather than as form parameters, so it is parsed with
        // Gson here; single() fails if more than one request was sent.
        val body = Gson().fromJson(reports().single().body, JsonObject::class.java)
        assertEquals(202L, body["infoId"].asLong)
        assertEquals(listOf("内容不实", "拼车价格与实际不符"), listOf(body["reportType"].asString, body["reportContext"].asString))
    }

    @Test
    fun aReportNeedsATypeAndAnExplanation() {
        val report = open()
        report.etReport.setText("广告")
        report.tvReport.performClick()
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast())
        report.tvOther.performClick()
        Host.pause()
        report.tvOther.performClick()   // a second tap takes the choice back
        Host.pause()
        report.tvReport.performClick()
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast())
        report.tvHarmful.performClick()
        // With a type chosen, text made only of spaces still counts as no explanation and draws
        // the second prompt.
        report.etReport.setText("   ")
        Host.pause()
        report.tvReport.performClick()
        assertEquals("请填写举报详细说明", ShadowToast.getTextOfLatestToast())
        // Settling first lets any queued work run, so the empty request list shows that neither
        // refusal sent anything.
        Host.settle()
        assertTrue(reports().isEmpty())
        assertFalse(report.isFinishing)
    }

    @Test
    fun aRefusedReportSaysWhyAndStays() {
        // The reply carries code 3 instead of the code 1 used by successful replies elsewhere, so
        // its message becomes the toast.
        Host.answer("api/interactionInfo/circleToReport", """{"code":3,"message":"您已举报过该内容","data":null}""")
        val report = open()
        report.tvSpam.performClick()
        report.etReport.setText("重复发布")
        report.tvReport.performClick()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "您已举报过该内容" }
        assertFalse(report.isFinishing)
    }
}
