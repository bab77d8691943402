/*
 * Tests for the screen that reports the handling result of order 501. The text in et_result must
 * pass a confirmation dialog before finishOrderService is called, after which the screen closes
 * with a toast. finished() lists the requests to that endpoint, so a test can check the sent
 * parameters or that none were sent.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View
import android.widget.TextView
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_service_dest_result.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ServiceDestResultActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        DeskSession.loggedIn()
    }

    private fun open(): ServiceDestResultActivity {
        ARouterCenter.goServiceDestResultActivity(501)
        return Host.next()
    }

    /**
     * Requests to finishOrderService. There should be exactly one after a confirmed submit, and
     * none after a cancel.
     */
    private fun finished() = Host.server.requests("api/orderServiceApi/finishOrderService")

    @Test
    fun resultIsConfirmedThenSentToTheCustomer() {
        val screen = open()
        screen.et_result.setText("已更换电容，空调恢复正常")
        screen.tv_submit.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("服务处理结果会直接反馈至客户处，是否确认？", dialog.findViewById<TextView>(R.id.tv_msg).text.toString())
        // tv_sure in the confirmation dialog is what actually sends the result.
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        Host.idleUntil { screen.isFinishing }
        assertEquals("处理成功！", ShadowToast.getTextOfLatestToast())
        val sent = finished().single()
        // osDealPersons carries the signed-in user's name, and osFeedback carries the typed text
        // unchanged.
        assertEquals(listOf("501", "王小明", "已更换电容，空调恢复正常"), listOf("osId", "osDealPersons", "osFeedback").map { sent.param(it) })
    }

    @Test
    fun emptyResultIsRefusedAndCancellingSendsNothing() {
        val screen = open()
        // With an empty field, the submit shows only a toast and opens no dialog.
        screen.tv_submit.performClick()
        assertEquals("请输入服务处理结果", ShadowToast.getTextOfLatestToast())
        screen.et_result.setText("已处理")
        Host.pause()
        screen.tv_submit.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Cancelling closes the dialog. Settling afterwards shows that no request follows and the
        // screen stays open.
        dialog.findViewById<View>(R.id.tv_cancel).performClick()
        Host.settle()
        assertFalse(dialog.isShowing)
        assertTrue(finished().isEmpty())
        assertFalse(screen.isFinishing)
    }
}
