/*
 * Tests the bill screen for a handling step of an order, opened by route with opId 701 and odId
 * 601. It runs in the logged-in session of OrderSession. Charge items picked from the upper list,
 * and custom lines, become rows of billDetailRlv, whose tvMoney shows the running total. One test
 * builds a two-line bill and checks the JSON body sent to the customer. The other checks that
 * sending is refused while the bill is empty or incomplete.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.DialogUtil
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_order_add_bill.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OrderAddBillActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        OrderSession.loggedIn()
    }

    /**
     * Teardown only dismisses the loading dialog, so that no dialog is carried into the next test.
     */
    @After
    fun tearDown() = DialogUtil.dismissLoading()

    /** Opens a bill for handling 701 of order 601 as the handling details do, once the charge items show. */
    private fun open(): OrderAddBillActivity {
        ARouter.getInstance().build("/needLogin/orderAddBill").withInt("opId", 701).withInt("odId", 601).navigation()
        val bill = Host.next<OrderAddBillActivity>()
        // Exactly two charge items are expected before any check runs.
        Host.idleUntil { bill.chargeItemRlv.adapter!!.itemCount == 2 }
        return bill
    }

    /** Detail row [n] (after the header row). */
    private fun OrderAddBillActivity.line(n: Int) = OrderSession.row(billDetailRlv, n + 1)

    /**
     * Setting the text on a row's EditText is what makes the screen recompute that line and the
     * total.
     */
    private fun OrderAddBillActivity.type(n: Int, id: Int, text: String) = line(n).findViewById<EditText>(id).setText(text)

    /**
     * tvMoney is looked up anywhere under billDetailRlv, and the first match is read as the bill's
     * total.
     */
    private fun OrderAddBillActivity.total() = billDetailRlv.findViewById<TextView>(R.id.tvMoney).text.toString()

    @Test
    fun chargesAreAddedAndTheBillSentToTheCustomer() {
        val bill = open()
        assertEquals("添加收费单", bill.tv_title.text.toString())
        val asked = Host.server.requests("api/orderHandle/addBillChargeEmployee").single()
        assertEquals(listOf("701", "601"), listOf(asked.param("opId"), asked.param("odId")))
        assertEquals(listOf("上门费", "水龙头"), (0..1).map { Host.texts(OrderSession.row(bill.chargeItemRlv, it)).single() })
        OrderSession.row(bill.chargeItemRlv, 0).performClick()
        assertEquals(View.VISIBLE, bill.billDetailCtl.visibility)
        // A picked item fills in its own name and locks the field, so only its amount can be
        // edited.
        assertEquals("上门费", bill.line(0).findViewById<EditText>(R.id.etName).text.toString())
        assertFalse(bill.line(0).findViewById<EditText>(R.id.etName).isEnabled)
        bill.type(0, R.id.etAmount, "2")
        // Amount 2 gives ￥40.0, so the picked item's price is 20.0, the same price the sent body
        // carries.
        assertEquals("￥40.0", bill.total())
        bill.tvCustom.performClick()
        bill.type(1, R.id.etName, "材料费")
        bill.type(1, R.id.etPrice, "5.5")
        bill.type(1, R.id.etAmount, "1")
        // The total is 2 × 20.0 + 1 × 5.5 = 45.5.
        assertEquals("￥45.5", bill.total())
        bill.tvSend.performClick()
        // tvRight on the confirm dialog is what actually sends the bill.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvRight).performClick()
        val body = Gson().fromJson(OrderSession.sent("api/orderHandle/sendBillCustomerEmployee").single().body, JsonObject::class.java)
        assertEquals(listOf(701, 601), listOf("opId", "odId").map { body[it].asInt })
        // The total is compared as a double within 0.001.
        assertEquals(45.5, body["totalPrice"].asDouble, 0.001)
        val items = body["chargeItem"].asJsonArray.map { it.asJsonObject }
        assertEquals(listOf("上门费", "材料费"), items.map { it["itemName"].asString })
        assertEquals(listOf("20.0", "5.5"), items.map { it["itemPrice"].asString })
        assertEquals(listOf(2, 1), items.map { it["itemNumber"].asInt })
        // isCustom is false for the picked item and true for the line typed by hand.
        assertEquals(listOf(false, true), items.map { it["isCustom"].asBoolean })
        Host.idleUntil { bill.isFinishing }
    }

    @Test
    fun anEmptyOrIncompleteBillIsNotSent() {
        val bill = open()
        bill.tvSend.performClick()
        // With no item picked and no custom line, sending only shows this toast.
        assertEquals("请选择或自定义添加收费项", ShadowToast.getTextOfLatestToast())
        OrderSession.row(bill.chargeItemRlv, 1).performClick()
        Host.pause()
        bill.tvSend.performClick()
        // A picked item with no amount entered leaves the bill incomplete.
        assertEquals("请完善收费单", ShadowToast.getTextOfLatestToast())
        bill.tvCustom.performClick()
        assertEquals(1, bill.billDetailRlv.adapter!!.itemCount - 2)
        // taking the only charge back leaves no bill
        OrderSession.row(bill.chargeItemRlv, 1).performClick()
        // Clicking the same charge item again removes it. With no lines left, the detail area is
        // hidden.
        assertEquals(View.GONE, bill.billDetailCtl.visibility)
        Host.settle()
        // After Host.settle() no send request was recorded, so none of the refused sends reached
        // the server.
        assertEquals(0, Host.server.requests("api/orderHandle/sendBillCustomerEmployee").size)
    }
}
