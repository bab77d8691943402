package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.EditText
import com.alibaba.android.arouter.launcher.ARouter
import android.view.View
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.ui.activity.main.MainActivity
import com.qs.greentown.modelmain.ui.adapter.FieldAdapter
import com.qs.greentown.modelmain.ui.fragment.FieldSelectFragment
import com.qs.greentownpark.host.Host
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class FieldOrderActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        FieldSession.signIn()
    }

    private fun openVenueList(): RecyclerView {
        ARouter.getInstance().build("/needLogin/fieldOrder").navigation()
        val order = Host.next<FieldOrderActivity>()
        val list = order.supportFragmentManager.fragments.first { it is FieldSelectFragment }.view!!
            .findViewById<RecyclerView>(R.id.rv_list)
        Host.idleUntil { (list.adapter as FieldAdapter).data.size == 2 }
        return list
    }

    @Test
    fun browseAndBookAPaidVenue() {
        val list = openVenueList()
        FieldSession.layOut(list)
        val rows = Host.texts(list)
        assertTrue(rows.containsAll(listOf("多功能会议室", "50元/半小时", "可容纳30余人", "篮球场", "200元/半天\r\n350元/天")))

        FieldSession.clickRow(list, 0)
        val detail = Host.next<FieldDetailActivity>()
        Host.idleUntil { detail.findViewById<android.widget.TextView>(R.id.tv_name).text == "多功能会议室" }
        assertEquals("7", Host.server.requests("api/field/fieldDetail").single().param("fieldId"))
        assertTrue(Host.texts(detail).containsAll(listOf("星河科创园", "场地位置：A座3楼301", "场地容量：可容纳30人", "50元/半小时")))

        detail.findViewById<android.view.View>(R.id.tv_order).performClick()
        val reserve = Host.next<FieldReserveActivity>()
        Host.idleUntil { Host.server.requests("api/field/fieldDetailWithTimeApp").size == 1 }
        reserve.findViewById<android.view.View>(R.id.ivDayRight).performClick()
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DATE, 1) }
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tomorrow.time)
        Host.idleUntil { Host.server.requests("api/field/fieldDetailWithTimeApp").size == 2 }
        Host.settle()
        assertEquals("$day 00:00:00", Host.server.requests("api/field/fieldDetailWithTimeApp")[1].param("date"))

        val slots = reserve.findViewById<RecyclerView>(R.id.secondTimePeriodRlv)
        FieldSession.clickRow(slots, 12)   // 14:00-14:30
        Host.pause()
        FieldSession.clickRow(slots, 13)   // 14:30-15:00
        val flow = reserve.findViewById<ViewGroup>(R.id.flowLayout)
        flow.getChildAt(0).performClick()   // 投影仪
        reserve.findViewById<EditText>(R.id.etRemark).setText("部门例会")
        assertTrue(Host.texts(reserve).containsAll(listOf("$day 14:00-14:30\n$day 14:30-15:00", "100.0元")))

        reserve.findViewById<android.view.View>(R.id.tv_order).performClick()
        val ack = Host.next<FieldReserveAckActivity>()
        Host.idleUntil { Host.texts(ack).contains("￥100.0") }
        val confirm = FieldSession.json(Host.server.requests("api/field/fieldDetailConfirm").single().body)
        assertEquals(7, confirm["fieldId"].asInt)
        assertEquals("$day 14:00:00", confirm["appointmentRecordList"].asJsonArray[0].asJsonObject["appStartTime"].asString)
        assertTrue(Host.texts(ack).containsAll(listOf("王小明", "前往付款")))

        ack.findViewById<android.view.View>(R.id.tv_go_pay).performClick()
        Host.idleUntil { Host.server.requests("api/appointment/addAppointmentOfZH").isNotEmpty() }
        Host.settle()
        val pay = FieldSession.json(Host.server.requests("api/appointment/addAppointmentOfZH").single().body)
        assertEquals(7, pay["appMrId"].asInt)
        assertEquals("部门例会", pay["appRemark"].asString)
        assertEquals(31, pay["appFieldFaceId"].asInt)
        assertEquals("Android", pay["type"].asString)
        assertEquals(2, pay["appointmentRecordList"].asJsonArray.size())
        // the pay request went to WeChat, which is not here: the booking stays unpaid and no record screen opens
        assertEquals(1, ApiConfig.WXPayFrom)
        assertEquals("wx5a0c1e2b3d4f6a7b", FieldReserveAckActivity.wxAppId)
        assertFalse(ack.isFinishing)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun theHomeScreenFloatEntryOpensVenueBooking() {
        ARouterCenter.goMainActivity()
        val main = Host.next<MainActivity>()
        Host.idleUntil { main.findViewById<View>(R.id.ivFloat).visibility == View.VISIBLE }
        main.findViewById<View>(R.id.ivFloat).performClick()
        Host.settle()
        val entries = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.floatPopRlv)
        FieldSession.layOut(entries)
        assertEquals("场地预约", Host.texts(entries.findViewHolderForAdapterPosition(1)!!.itemView).single())
        FieldSession.clickRow(entries, 1)
        val order = Host.next<FieldOrderActivity>()
        assertEquals("场地预约", order.findViewById<android.widget.TextView>(R.id.tv_title).text.toString())
        assertTrue(order.findViewById<View>(R.id.tv_order_select).isSelected)
    }
}
