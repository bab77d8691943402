package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentownpark.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FieldReserveActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        FieldSession.signIn()
    }

    /** Venue 7 at 50 yuan a half hour, as its detail screen opens it; [tomorrow] moves to the next day's slots. */
    private fun open(tomorrow: Boolean = true): FieldReserveActivity {
        ARouterCenter.goFieldAckActivity(7, 1, "20", "0", "50元/半小时", 50f)
        val reserve = Host.next<FieldReserveActivity>()
        Host.idleUntil { Host.server.requests("api/field/fieldDetailWithTimeApp").size == 1 }
        if (tomorrow) {
            reserve.findViewById<View>(R.id.ivDayRight).performClick()
            Host.idleUntil { Host.server.requests("api/field/fieldDetailWithTimeApp").size == 2 }
        }
        Host.settle()
        return reserve
    }

    private fun FieldReserveActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun bookingWithoutATimeIsRefused() {
        val reserve = open()
        reserve.findViewById<View>(R.id.tv_order).performClick()
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast())
        Host.settle()
        assertTrue(Host.server.requests("api/appointment/addAppointmentOfPT").isEmpty())
    }

    @Test
    fun bookedSlotsStayOutAndAnEveningSlotAddsTheEveningFee() {
        val reserve = open()
        FieldSession.clickRow(reserve.findViewById(R.id.secondTimePeriodRlv), 2)   // 09:00-09:30, booked
        assertEquals("", reserve.text(R.id.tvSelectedTime))
        Host.pause()
        FieldSession.clickRow(reserve.findViewById(R.id.thirdTimePeriodRlv), 4)    // 18:00-18:30
        assertEquals("50.0元", reserve.text(R.id.tv_lease_fee))
        assertEquals("20.0元", reserve.text(R.id.tvServiceFee))
        assertEquals("70.0元", reserve.text(R.id.tvPay))
        val evening = reserve.findViewById<RecyclerView>(R.id.thirdTimePeriodRlv)
        FieldSession.layOut(evening)
        assertEquals("已选", Host.texts(evening.findViewHolderForAdapterPosition(4)!!.itemView)[1])
    }

    @Test
    fun aSlotThatHasBegunIsLocked() {
        val reserve = open(tomorrow = false)
        FieldSession.clickRow(reserve.findViewById(R.id.firstTimePeriodRlv), 0)   // today 00:00-00:30
        assertEquals("当前时间段已锁定", ShadowToast.getTextOfLatestToast())
        assertEquals("", reserve.text(R.id.tvSelectedTime))
        Host.idleUntil { Host.server.requests("api/field/fieldDetailWithTimeApp").size == 2 }
    }

    @Test
    fun venueWithoutConfirmStepIsBookedAtOnce() {
        Host.answer("api/field/fieldDetailWithTimeApp",
            FieldSession.sample("api/field/fieldDetailWithTimeApp").replace("\"appointmentType\": 2", "\"appointmentType\": 1"))
        val reserve = open()
        FieldSession.clickRow(reserve.findViewById(R.id.thirdTimePeriodRlv), 0)    // 16:00-16:30
        reserve.findViewById<EditText>(R.id.etRemark).setText("羽毛球")
        reserve.findViewById<View>(R.id.tv_order).performClick()
        Host.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val body = FieldSession.json(Host.server.requests("api/appointment/addAppointmentOfPT").single().body)
        assertEquals(7, body["appMrId"].asInt)
        assertEquals("羽毛球", body["appRemark"].asString)
        assertEquals("", body["appointmentServiceTagName"].asString)
        val day = reserve.text(R.id.tvDate)
        assertEquals("$day 16:00:00", body["appointmentRecordList"].asJsonArray.single().asJsonObject["appStartTime"].asString)

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_rocord).performClick()
        assertTrue(reserve.isFinishing)
        val record = Host.next<FieldOrderActivity>()
        assertEquals("我的预约", record.findViewById<TextView>(R.id.tv_title).text.toString())
    }
}
