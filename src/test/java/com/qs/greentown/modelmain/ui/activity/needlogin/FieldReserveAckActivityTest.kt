package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentownpark.host.Host
import com.syrira.greentown.mvpbase.model.bean.FieldSelectItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FieldReserveAckActivityTest {
    @Before
    fun setUp() = Host.reset()

    /** The confirm screen as the reserve screen opens it, for one half hour of venue 7. */
    private fun open(): FieldReserveAckActivity {
        ARouterCenter.goFieldReserveAckActivity(7, "部门例会", "投影仪",
            arrayListOf(FieldSelectItem("2030-06-03 14:00:00", "2030-06-03 14:30:00")))
        val ack = Host.next<FieldReserveAckActivity>()
        Host.idleUntil { Host.server.requests("api/field/fieldDetailConfirm").isNotEmpty() }
        Host.settle()
        return ack
    }

    private fun confirmAnswer(change: (String) -> String) =
        Host.answer("api/field/fieldDetailConfirm", change(FieldSession.sample("api/field/fieldDetailConfirm")))

    @Test
    fun freeBookingCompletesWithoutPayment() {
        FieldSession.signIn(admin = true)
        confirmAnswer { it.replace("\"totalFee\": 100.0", "\"totalFee\": 0.0") }
        val ack = open()
        assertTrue(Host.texts(ack).containsAll(listOf("2030-06-03 14:00-14:30", "￥0.0", "确认预约")))
        ack.findViewById<View>(R.id.tv_go_pay).performClick()
        Host.idleUntil { ack.isFinishing }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast())
        val body = FieldSession.json(Host.server.requests("api/appointment/addNoPaymentAppointmentOfZH").single().body)
        assertEquals(listOf(7, 31), listOf(body["appMrId"].asInt, body["appFieldFaceId"].asInt))
        assertEquals("部门例会", body["appRemark"].asString)
        assertFalse(body.has("type"))
        assertTrue(Host.server.requests("api/appointment/addAppointmentOfZH").isEmpty())
        // an administrator lands on the manager's records
        Host.next<FieldOrderManagerActivity>()
    }

    @Test
    fun bookingWithoutAFaceIsRefused() {
        FieldSession.signIn()
        confirmAnswer { it.replace("\"facePersonName\": \"王小明\"", "\"facePersonName\": null") }
        val ack = open()
        ack.findViewById<View>(R.id.tv_go_pay).performClick()
        assertEquals("请先选择人脸", ShadowToast.getTextOfLatestToast())
        Host.settle()
        assertTrue(Host.server.requests("api/appointment/addAppointmentOfZH").isEmpty())
    }
}
