/*
 * Tests the worker's handling detail screen. open routes to it the way a list row does: handling 0
 * for a pool order and 701 otherwise, then it waits until the state label has text. Tests that
 * need a charged handling call answerCharged before open, since the screen fetches its detail on
 * start. Each test clicks the bottom action and checks the request sent, the dialog text shown, or
 * the activity started next and its extras. A loading dialog left open is dismissed after each
 * test.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.util.DialogUtil
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_order_handle_detail0.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OrderHandleDetail0ActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        OrderSession.loggedIn()
    }

    @After
    fun tearDown() = DialogUtil.dismissLoading()

    /** Opens handling 701 of order 601 as a row of the worker's list does (from the pool or not). */
    private fun open(isPool: Boolean): OrderHandleDetail0Activity {
        // A pool order has no handling yet, so handling id 0 is passed, and the screen is expected
        // to load order 601 through orderDepartmentDetail instead.
        ARouterCenter.goOrderHandleDetail0Activity(if (isPool) 0 else 701, 601, isPool)
        val detail = Host.next<OrderHandleDetail0Activity>()
        Host.idleUntil { detail.tv_state.text.isNotEmpty() }
        return detail
    }

    /** Handling 701 being handled, charged, with the given bills and confirmation flag. */
    private fun answerCharged(bills: String, isUnFinish: Int) = Host.answer("api/orderHandle/orderPersonDetail",
        """{"code":1,"message":"成功","data":{"opId":701,"opStatus":1,"opCreateTime":1765861800000,"odPriority":2,"odRemarks":"",
        "osCompanyName":"杭州云栖科技有限公司","osUserName":"王小明","osCompanyAddress":"A座5楼","osUserPhone":"13812345678",
        "osDescription":"门锁损坏","osImgUrl":"","isFee":1,"isUnFinish":$isUnFinish,"billChargeList":$bills}}""")

    /**
     * Reads a view from the most recently shown dialog, so it must be called after the click that
     * opens that dialog.
     */
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id)

    @Test
    fun anOrderFromThePoolIsTakenAndThenHandled() {
        val detail = open(true)
        assertEquals("601", Host.server.requests("api/orderHandle/orderDepartmentDetail").single().param("odId"))
        assertEquals("等待接单", detail.tv_state.text.toString())
        assertEquals("确认接单", detail.tv_ack_finished.text.toString())
        detail.tv_ack_finished.performClick()
        // confirmOrder carries odId and userId in a JSON body rather than as parameters; 101 is
        // the user set by OrderSession.loggedIn.
        val body = Gson().fromJson(OrderSession.sent("api/orderHandle/confirmOrder").single().body, JsonObject::class.java)
        assertEquals(listOf(601, 101), listOf("odId", "userId").map { body[it].asInt })
        // the handling the server answers with is loaded in its place
        assertEquals("701", OrderSession.sent("api/orderHandle/orderPersonDetail").single().param("opId"))
        Host.idleUntil { detail.tv_state.text.toString() == "工单处理中" }
        assertEquals("确认处理完成", detail.tv_ack_finished.text.toString())
    }

    @Test
    fun aHandledFreeOrderGoesOnToItsResult() {
        val detail = open(false)
        assertEquals(listOf("工单处理中", "优先级：紧急", "工单备注：请尽快上门", "杭州云栖科技有限公司", "王小明", "卫生间水龙头漏水"),
            listOf(detail.tv_state, detail.tv_priority, detail.tv_remarks, detail.tv_contact_company, detail.tv_contact_name,
                detail.tv_customer_requirements_des).map { it.text.toString() })
        assertEquals(2, detail.rv_customer_requirements_img.adapter!!.itemCount)
        assertEquals(View.VISIBLE, detail.tvUnableToDeal.visibility)
        assertEquals(View.GONE, detail.tvAddBill.visibility)
        detail.tv_ack_finished.performClick()
        val result = Host.next<OrderHandleResultActivity>()
        // The free default handling passes departmentAdmin 0, the handling id 701 under odId, and
        // isFee 2. The default of -1 makes any missing extra fail the comparison.
        assertEquals(listOf(0, 701, 2), listOf("departmentAdmin", "odId", "isFee").map { result.intent.getIntExtra(it, -1) })
        assertFalse(result.intent.getBooleanExtra("isAddBill", true))
    }

    @Test
    fun aWorkerWhoCannotHandleItDescribesWhy() {
        val detail = open(false)
        detail.tvUnableToDeal.performClick()
        assertEquals("是否确认无法处理此条工单，如确认无法处理则需要简要描述原因", dialogText(R.id.tvHint2).text.toString())
        // The dialog's left button confirms here and leads to the situation description, with the
        // handling id passed as a Long.
        dialogText(R.id.tvLeft2).performClick()
        assertEquals(701L, Host.next<OrderSituationDescriptionActivity>().intent.getLongExtra("opId", 0))
    }

    @Test
    fun aChargedOrderWithoutABillOffersToAddOne() {
        // An empty bill list on a charged handling is what shows the add-bill entry and makes
        // completion ask first.
        answerCharged("[]", 0)
        val detail = open(false)
        assertEquals(View.VISIBLE, detail.tvAddBill.visibility)
        detail.tv_ack_finished.performClick()
        assertEquals("当前服务为收费服务，您暂未添加\n收费单，是否直接确认处理完成？", dialogText(R.id.tvHint).text.toString())
        // The left button leads to adding a bill rather than completing, with both the handling id
        // and the order id as extras.
        dialogText(R.id.tvLeft).performClick()
        val bill = Host.next<OrderAddBillActivity>()
        assertEquals(listOf(701, 601), listOf("opId", "odId").map { bill.intent.getIntExtra(it, 0) })
    }

    @Test
    fun anUnconfirmedBillBlocksTheCompletion() {
        // One bill with confirmStatus 1 together with isUnFinish 1 is the case expected to block
        // completion.
        answerCharged("""[{"id":81,"chargeItemJson":"","totalPrice":65.5,"createUserId":101,"createName":"张师傅","confirmStatus":1,
            "confirmTime":0,"channelId":12,"createTime":1765862000000,"orderServiceId":301,"orderPersonId":701}]""", 1)
        val detail = open(false)
        assertEquals(View.VISIBLE, detail.billMsgCtl.visibility)
        assertEquals("张师傅", Host.texts(OrderSession.row(detail.billMsgRlv, 0)).last())
        assertEquals(View.GONE, detail.tvAddBill.visibility)
        detail.tv_ack_finished.performClick()
        assertEquals("客户尚未确认收费单，暂无法确认\n完成工单", dialogText(R.id.tvHint).text.toString())
        dialogText(R.id.tvLeft).performClick()
        // settle lets pending work run, so an activity started late would still be caught by the
        // null check.
        Host.settle()
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
