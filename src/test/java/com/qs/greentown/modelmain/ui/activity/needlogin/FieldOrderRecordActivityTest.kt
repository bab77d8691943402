package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.ui.adapter.MyFieldingAdapter
import com.qs.greentown.modelmain.ui.fragment.MyFieldFragment
import com.qs.greentown.modelmain.ui.fragment.MyFieldingFragment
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
class FieldOrderRecordActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        FieldSession.signIn()
    }

    private fun FieldOrderRecordActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun confirmTheDialog() {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tvLeft2).performClick()
    }

    @Test
    fun myBookingsListAndCancelABooking() {
        ARouterCenter.goFieldRecordActivity(true)
        val order = Host.next<FieldOrderActivity>()
        assertEquals("我的预约", order.findViewById<TextView>(R.id.tv_title).text.toString())
        val mine = order.supportFragmentManager.fragments.first { it is MyFieldFragment }
        val all = mine.childFragmentManager.fragments.first { it is MyFieldingFragment && it.arguments!!.getString("tid") == "" }
        val list = all.view!!.findViewById<RecyclerView>(R.id.rv_list)
        Host.idleUntil { (list.adapter as MyFieldingAdapter).data.size == 2 }
        assertTrue(Host.server.requests("api/appointment/appointmentList").any { it.param("checkState") == "" && it.param("pageIndex") == "1" })
        FieldSession.layOut(list)
        assertTrue(Host.texts(list).containsAll(listOf("多功能会议室", "审核中", "2024-06-03 14:00-14:30\n2024-06-03 14:30-15:00",
            "￥100.00", "篮球场", "预约成功")))

        FieldSession.clickRow(list, 0)
        val record = Host.next<FieldOrderRecordActivity>()
        Host.idleUntil { record.text(R.id.tvOrderStatus) == "审核中" }
        assertEquals("501", Host.server.requests("api/field/appointmentDetail").single().param("appId"))
        assertEquals("2024-06-03 14:00-14:30\n14:30-15:00", record.text(R.id.tvOrderTime))
        assertTrue(Host.texts(record).containsAll(listOf("多功能会议室", "100.0", "投影仪,茶歇", "部门例会", "查看人脸",
            "王小明", "李主管", "审批意见：同意", "园区管理员", "取消预约")))

        record.findViewById<View>(R.id.tvCancel).performClick()
        assertEquals("是否确认取消？", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvHint2).text.toString())
        confirmTheDialog()
        Host.idleUntil { Host.server.requests("api/field/appointmentDetail").size == 2 }
        val end = Host.server.requests("api/field/endAppointment").single()
        assertEquals(listOf("501", "1"), listOf(end.param("appId"), end.param("type")))
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aBookingInUseCanBeEnded() {
        Host.answer("api/field/appointmentDetail", FieldSession.sample("api/field/appointmentDetail")
            .replace("\"appState\": 1", "\"appState\": 7").replace("\"appStateShow\": \"审核中\"", "\"appStateShow\": \"使用中\""))
        ARouter.getInstance().build("/needLogin/fieldMyRecordDetail").withLong("appId", 501).navigation()
        val record = Host.next<FieldOrderRecordActivity>()
        Host.idleUntil { record.text(R.id.tvOrderStatus) == "使用中" }
        assertEquals("结束使用", record.text(R.id.tvCancel))
        record.findViewById<View>(R.id.tvCancel).performClick()
        assertEquals("是否确认已使用完毕？", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvHint2).text.toString())
        confirmTheDialog()
        Host.idleUntil { Host.server.requests("api/field/endAppointment").isNotEmpty() }
        assertEquals("2", Host.server.requests("api/field/endAppointment").single().param("type"))
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "结束成功" }
    }

    @Test
    fun aFinishedBookingOffersNoAction() {
        Host.answer("api/field/appointmentDetail", FieldSession.sample("api/field/appointmentDetail")
            .replace("\"appState\": 1", "\"appState\": 8").replace("\"appStateShow\": \"审核中\"", "\"appStateShow\": \"已结束\"")
            .replace("\"fieldType\": 2", "\"fieldType\": 1").replace("\"appRemark\": \"部门例会\"", "\"appRemark\": \"\""))
        ARouter.getInstance().build("/needLogin/fieldMyRecordDetail").withLong("appId", 501).navigation()
        val record = Host.next<FieldOrderRecordActivity>()
        Host.idleUntil { record.text(R.id.tvOrderStatus) == "已结束" }
        assertEquals(View.GONE, record.findViewById<View>(R.id.tvCancel).visibility)
        assertEquals(View.GONE, record.findViewById<View>(R.id.tvLookFace).visibility)
        assertEquals("无备注信息", record.text(R.id.tvRemark))
    }
}
