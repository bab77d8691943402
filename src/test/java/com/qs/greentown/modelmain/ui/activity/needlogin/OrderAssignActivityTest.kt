/*
 * Tests the assignment of order 601 in department 31, with staff 901 already checked when the
 * screen opens. checked() reads the names the adapter marks as checked, and tick() clicks a row's
 * checkbox. One test picks a mode and one more person, then checks the body of the distributeOrder
 * request. The other checks that confirming needs both a mode and a person, and that no request is
 * sent until then.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.ui.adapter.OrderAssignAdapter
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_order_assign.*
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OrderAssignActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        OrderSession.loggedIn()
    }

    /** Opens the assignment of order 601 of department 31 as its detail does, with 张师傅 (901) assigned already. */
    private fun open(): OrderAssignActivity {
        // The third argument lists user ids that start out checked. Here that is 901.
        ARouterCenter.goOrderAssignActivity(601, 31, arrayListOf(901))
        val assign = Host.next<OrderAssignActivity>()
        Host.idleUntil { assign.rv_list.adapter!!.itemCount == 3 }
        return assign
    }

    /**
     * The check reads the adapter's data, not the checkboxes, so it sees the state the confirm
     * step will send.
     */
    private fun checked(assign: OrderAssignActivity) =
        (assign.rv_list.adapter as OrderAssignAdapter).data.filter { it.isChecked }.map { it.depStaffName }

    private fun tick(assign: OrderAssignActivity, position: Int) =
        OrderSession.row(assign.rv_list, position).findViewById<android.view.View>(R.id.cb_dep_person).performClick()

    @Test
    fun departmentPeopleArePickedAndTheOrderAssigned() {
        val assign = open()
        val asked = Host.server.requests("api/orderHandle/departmentPerson").single()
        // The staff list is requested once, with the order id and the department id.
        assertEquals(listOf("601", "31"), listOf(asked.param("odId"), asked.param("odDepartmentId")))
        assertEquals(listOf("孙师傅", "13600005555"), Host.texts(OrderSession.row(assign.rv_list, 2)))
        assertEquals(listOf("张师傅"), checked(assign))
        tick(assign, 2)
        // Checked names follow the list order, not the order of ticking.
        assertEquals(listOf("张师傅", "孙师傅"), checked(assign))
        // ivCheckAssign picks the mode that is sent as odDistributionMode 1.
        assign.ivCheckAssign.performClick()
        assign.tvConfirm.performClick()
        val body = Gson().fromJson(OrderSession.sent("api/orderHandle/distributeOrder").single().body, JsonObject::class.java)
        assertEquals(listOf(1, 601), listOf("odDistributionMode", "odId").map { body[it].asInt })
        // departmentStaffs holds a JSON array inside a string, so the array is parsed a second
        // time.
        val staff = Gson().fromJson(body["departmentStaffs"].asString, JsonArray::class.java)
        // The ids come out as 901 and 903, which adds the row ticked above to the one checked at
        // start.
        assertEquals(listOf(901, 903), staff.map { it.asJsonObject["depStaffUserId"].asInt })
        Host.idleUntil { assign.isFinishing }
        assertEquals("指派成功！", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aModeAndSomebodyAreRequired() {
        val assign = open()
        assign.tvConfirm.performClick()
        // Without a mode, confirming only shows this toast.
        assertEquals("请选择工单分配模式！", ShadowToast.getTextOfLatestToast())
        assign.ivCheckFree.performClick()
        tick(assign, 0)
        Host.pause()
        assign.tvConfirm.performClick()
        assertEquals("请选择工单指派对象！", ShadowToast.getTextOfLatestToast())
        Host.settle()
        // After Host.settle(), no distributeOrder request was recorded for either refused confirm.
        assertEquals(0, Host.server.requests("api/orderHandle/distributeOrder").size)
    }
}
