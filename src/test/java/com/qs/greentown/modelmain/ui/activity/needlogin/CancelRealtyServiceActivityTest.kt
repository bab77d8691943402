/*
 * Checks the property service cancel screen, opened for order 302 with a person's name and a
 * fromWhere value that picks the API path: 1 posts to propertyApi and 0 to orderServiceApi. The
 * reason is trimmed, and a blank reason is refused before any request. A cancel the server refuses
 * leaves the screen open and shows the server's message.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_cancel_realty_service.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CancelRealtyServiceActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        OrderSession.loggedIn()
    }

    /** Opens the cancel screen for order 302 as the order detail (fromWhere 1) or the service desk (0) does. */
    private fun open(fromWhere: Int): CancelRealtyServiceActivity {
        ARouterCenter.goServiceCancelActivity(1, 302, fromWhere, "王小明")
        return Host.next()
    }

    /**
     * Parses the JSON body of the single request sent to path, read through OrderSession.
     */
    private fun body(path: String) = Gson().fromJson(OrderSession.sent(path).single().body, JsonObject::class.java)

    @Test
    fun theUserCancelsWithAReason() {
        val cancel = open(1)
        assertEquals("*注：取消物业服务会导致工单流转结束，并且无法恢复，请妥善处理。", cancel.tvAnnotation.text.toString())
        // Spaces around the reason are trimmed, so "  不需要了 " goes out as "不需要了".
        cancel.etCancelReason.setText("  不需要了 ")
        cancel.btnConfirmCancel.performClick()
        val sent = body("api/propertyApi/cancelOrderService")
        // osStatus 1 and osId 302 come from the first two route arguments, and the name becomes
        // osDealPersons.
        assertEquals(listOf(1, 302), listOf("osStatus", "osId").map { sent[it].asInt })
        assertEquals(listOf("王小明", "不需要了"), listOf("osDealPersons", "osFeedback").map { sent[it].asString })
        Host.idleUntil { cancel.isFinishing }
    }

    @Test
    fun theServiceDeskCancelsThroughItsOwnPath() {
        val cancel = open(0)
        cancel.etCancelReason.setText("重复提交")
        cancel.btnConfirmCancel.performClick()
        assertEquals("重复提交", body("api/orderServiceApi/cancelOrderService")["osFeedback"].asString)
        Host.idleUntil { cancel.isFinishing }
        // The desk path must not also reach the propertyApi path.
        assertEquals(0, Host.server.requests("api/propertyApi/cancelOrderService").size)
    }

    @Test
    fun aBlankReasonIsRefused() {
        val cancel = open(1)
        // A reason of spaces only counts as blank, so the toast appears and no cancel request is
        // sent.
        cancel.etCancelReason.setText("   ")
        cancel.btnConfirmCancel.performClick()
        assertEquals("请填写取消原因", ShadowToast.getTextOfLatestToast())
        Host.settle()
        assertEquals(0, Host.server.requests("api/propertyApi/cancelOrderService").size)
    }

    @Test
    fun aRefusedCancelKeepsTheScreen() {
        // The error reply is set before the screen opens, and the screen must stay open after
        // showing it.
        Host.answer("api/propertyApi/cancelOrderService", """{"code":3,"message":"工单已在处理中","data":null}""")
        val cancel = open(1)
        cancel.etCancelReason.setText("不需要了")
        cancel.btnConfirmCancel.performClick()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "工单已在处理中" }
        assertFalse(cancel.isFinishing)
    }
}
