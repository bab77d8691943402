/*
 * Exercises appointment approval as an admin. The order manager opens the examine tabs, and the
 * pending tab lists appointments requested with state 0. A row opens FieldExamineDetailActivity,
 * which loads the appointment by appId. A decision posts updateAppointment with appId, appMrId,
 * appState (2 to pass, 3 to reject) and the opinion, then finishes with result code 456. A blank
 * opinion stops before any request, and a server refusal still closes the screen with the server's
 * message. An already audited appointment hides the buttons and the opinion box, and the manager's
 * static instance field is set on create and cleared on destroy.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.ui.adapter.FieldExamineAdapter
import com.qs.greentown.modelmain.ui.fragment.FieldExamineFragFragment
import com.qs.greentown.modelmain.ui.fragment.FieldExamineFragment
import com.qs.greentownpark.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FieldExamineDetailActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        FieldSession.signIn(admin = true)
    }

    private fun openDetail(): FieldExamineDetailActivity {
        ARouterCenter.goFieldExamineDetailActivity(601, 7)
        val detail = Host.next<FieldExamineDetailActivity>()
        // The applicant's name appearing shows the detail request has been answered and bound.
        Host.idleUntil { detail.findViewById<TextView>(R.id.tvOrderName).text == "王小明" }
        return detail
    }

    /**
     * Every recorded updateAppointment request; exactly one is expected after a decision and none
     * after a refused one.
     */
    private fun updates() = Host.server.requests("api/field/updateAppointment")

    @Test
    fun managerApprovesAPendingAppointment() {
        ARouterCenter.goFieldRecordManagerActivity(false)
        val manager = Host.next<FieldOrderManagerActivity>()
        manager.findViewById<View>(R.id.tvOrderExamine).performClick()
        assertEquals("预约审批", manager.findViewById<TextView>(R.id.tv_title).text.toString())
        val tabs = manager.supportFragmentManager.fragments.first { it is FieldExamineFragFragment }
        // The child fragments appear asynchronously, so the wait lasts until at least one examine
        // page has a view before searching them.
        Host.idleUntil { tabs.childFragmentManager.fragments.any { it is FieldExamineFragment && it.view != null } }
        // tid 0 selects the pending tab, whose list request is expected to carry state "0".
        val pending = tabs.childFragmentManager.fragments.first { it is FieldExamineFragment && it.arguments!!.getInt("tid") == 0 }
        val list = pending.view!!.findViewById<RecyclerView>(R.id.rv_list)
        Host.idleUntil { (list.adapter as FieldExamineAdapter).data.size == 2 }
        assertTrue(Host.server.requests("api/field/appointmentList").any { it.param("state") == "0" })
        // Laid out so the RecyclerView binds its rows before their texts are read.
        FieldSession.layOut(list)
        assertTrue(Host.texts(list).containsAll(listOf("多功能会议室", "预约人：王小明", "2024-06-03 14:00-14:30等", "￥100.0", "待审批",
            "篮球场", "2024-06-04 09:00-12:00", "已驳回")))

        FieldSession.clickRow(list, 0)
        val detail = Host.next<FieldExamineDetailActivity>()
        Host.idleUntil { detail.findViewById<TextView>(R.id.tvOrderName).text == "王小明" }
        // The tapped row's appointment id reaches the detail request as appId.
        assertEquals("601", Host.server.requests("api/field/appointmentDetail").single().param("appId"))
        FieldSession.layOut(detail.window.decorView)
        assertTrue(Host.texts(detail).containsAll(listOf("13812345678", "杭州云栖科技有限公司", "多功能会议室", "2024-06-03",
            "14:00-14:30", "14:30-15:00", "100.0 元", "投影仪,茶歇", "部门例会", "驳回", "通过")))

        detail.findViewById<EditText>(R.id.etApprovalOpinion).setText("同意使用")
        detail.findViewById<View>(R.id.tvPass).performClick()
        Host.idleUntil { detail.isFinishing }
        assertEquals(456, shadowOf(detail).resultCode)
        val body = FieldSession.json(updates().single().body)
        // Read from a JSON body: 601 and 7 come from the appointment, and 2 from the pass button.
        assertEquals(listOf(601, 7, 2), listOf("appId", "appMrId", "appState").map { body[it].asInt })
        assertEquals("同意使用", body["appReason"].asString)
    }

    @Test
    fun theManagerScreenIsLetGoWhenDestroyed() {
        val manager = Robolectric.buildActivity(FieldOrderManagerActivity::class.java).setup()
        // The activity keeps itself in a companion field while alive; destroying it must null the
        // field again.
        assertSame(manager.get(), FieldOrderManagerActivity.fieldOrderManagerActivity)
        manager.pause().stop().destroy()
        assertNull(FieldOrderManagerActivity.fieldOrderManagerActivity)
    }

    @Test
    fun aDecisionNeedsAnOpinion() {
        val detail = openDetail()
        // Whitespace alone counts as no opinion, so the check must ignore blanks as well as an
        // empty field.
        detail.findViewById<EditText>(R.id.etApprovalOpinion).setText("   ")
        detail.findViewById<View>(R.id.tvReject).performClick()
        assertEquals("请填写审批意见", ShadowToast.getTextOfLatestToast())
        Host.settle()
        assertTrue(updates().isEmpty())
        assertFalse(detail.isFinishing)
    }

    @Test
    fun anAppointmentDecidedMeanwhileClosesTheDetail() {
        // A non-success answer to the update; the detail is still expected to finish with 456 and
        // show the message as a toast.
        Host.answer("api/field/updateAppointment", """{"code":5,"message":"该预约已被审批","data":null}""")
        val detail = openDetail()
        detail.findViewById<EditText>(R.id.etApprovalOpinion).setText("时间冲突")
        detail.findViewById<View>(R.id.tvReject).performClick()
        Host.idleUntil { detail.isFinishing }
        // Reject sends appState 3.
        assertEquals(3, FieldSession.json(updates().single().body)["appState"].asInt)
        assertEquals("该预约已被审批", ShadowToast.getTextOfLatestToast())
        assertEquals(456, shadowOf(detail).resultCode)
    }

    @Test
    fun aDecidedAppointmentOffersNoDecision() {
        // Switching appIsAudit from 0 to 1 in the sample detail marks the appointment as already
        // decided.
        Host.answer("api/field/appointmentDetail", FieldSession.sample("api/field/appointmentDetail").replace("\"appIsAudit\": 0", "\"appIsAudit\": 1"))
        val detail = openDetail()
        assertEquals(View.GONE, detail.findViewById<View>(R.id.btnLl).visibility)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.approvalOpinionCtl).visibility)
    }
}
