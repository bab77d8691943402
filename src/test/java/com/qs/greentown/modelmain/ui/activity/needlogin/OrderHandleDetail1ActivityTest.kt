/*
 * Tests the leader's order detail screen, opened for order 601 the way a list row does and waited
 * on until the state shows. By default the orderDetail answer is an order in hand with two
 * workers. answerOrder replaces it before open for other statuses, charge flags, bills and
 * feedback, because the screen fetches once on start. Tests follow the bottom buttons to the
 * assign or result screen and compare the extras.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.util.DialogUtil
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_order_handle_detail1.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderHandleDetail1ActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        OrderSession.loggedIn()
    }

    @After
    fun tearDown() = DialogUtil.dismissLoading()

    /** Opens order 601 as a row of the leader's list does. */
    private fun open(): OrderHandleDetail1Activity {
        ARouterCenter.goOrderHandleDetail1Activity(601)
        val detail = Host.next<OrderHandleDetail1Activity>()
        Host.idleUntil { detail.tv_state.text.isNotEmpty() }
        return detail
    }

    /** Order 601 in [status], charged or not, with the given bills. */
    private fun answerOrder(status: Int, isFee: Int, bills: String = "[]", feedback: String = "") = Host.answer("api/orderHandle/orderDetail",
        """{"code":1,"message":"成功","data":{"odId":601,"odUpdateTime":1765861500000,"odPriority":1,"odRemarks":"",
        "osUserName":"王小明","osCompanyName":"杭州云栖科技有限公司","osUserPhone":"13812345678","osCompanyAddress":"A座5楼",
        "osDescription":"门锁损坏","osImgUrl":"","odStatus":$status,"employeeList":[],"odDepartmentId":31,"odImgUrl":"",
        "odFeedback":"$feedback","distribute":1,"odCreateTime":1765861500000,"odDistributionMode":1,"staffList":[],
        "billChargeList":$bills,"isFee":$isFee,"isUnFinish":0,"isAdminAdd":2}}""")

    @Test
    fun anOrderInHandShowsItsWorkersAndIsAssignedAnew() {
        val detail = open()
        assertEquals("601", Host.server.requests("api/orderHandle/orderDetail").single().param("odId"))
        assertEquals(listOf("工单处理中", "处理人", "优先级：紧急", "工单备注：请尽快上门"),
            listOf(detail.tv_state, detail.tv_result_title, detail.tv_priority, detail.tv_remarks).map { it.text.toString() })
        // take(2) compares only the name and status texts of each worker row.
        assertEquals(listOf("张师傅", "处理中"), Host.texts(OrderSession.row(detail.rv_result, 0)).take(2))
        assertEquals(listOf("钱师傅", "已完成"), Host.texts(OrderSession.row(detail.rv_result, 1)).take(2))
        // A finished worker's feedback is the last text in that row.
        assertEquals("已检查管道", Host.texts(OrderSession.row(detail.rv_result, 1)).last())
        assertEquals(View.GONE, detail.tvAddBill.visibility)
        detail.tv_assign_new.performClick()
        val assign = Host.next<OrderAssignActivity>()
        assertEquals(listOf(601, 31), listOf("odId", "odDepartmentId").map { assign.intent.getIntExtra(it, 0) })
        // The assign screen gets the order's staff as an integer list; the default answer gives
        // exactly one id.
        assertEquals(listOf(901), assign.intent.getIntegerArrayListExtra("staffList"))
    }

    @Test
    fun aFreeOrderWaitingForConfirmationIsCompleted() {
        answerOrder(3, 2)
        val detail = open()
        assertEquals("工单待确认", detail.tv_state.text.toString())
        assertEquals("处理反馈", detail.tv_result_title.text.toString())
        detail.tv_ack_finished.performClick()
        val result = Host.next<OrderHandleResultActivity>()
        // departmentAdmin 1 marks the leader's path, where the worker's detail passes 0. Here odId
        // carries the order id, not a handling id.
        assertEquals(listOf(1, 601, 2), listOf("departmentAdmin", "odId", "isFee").map { result.intent.getIntExtra(it, -1) })
    }

    @Test
    fun aChargedOrderWithAConfirmedBillIsCompletedWithIt() {
        // A single bill with confirmStatus 2 lets the charged order complete, passing isAddBill
        // true.
        answerOrder(3, 1, """[{"id":81,"totalPrice":65.5,"createName":"张师傅","confirmStatus":2}]""")
        val detail = open()
        assertEquals(View.VISIBLE, detail.billMsgCtl.visibility)
        assertEquals(View.VISIBLE, detail.tvAddBill.visibility)
        detail.tv_ack_finished.performClick()
        val result = Host.next<OrderHandleResultActivity>()
        assertEquals(1, result.intent.getIntExtra("isFee", 0))
        assertTrue(result.intent.getBooleanExtra("isAddBill", false))
    }

    @Test
    fun aCancelledOrderShowsWhyAndOffersNothing() {
        answerOrder(5, 2, feedback = "客户已自行修好")
        val detail = open()
        assertEquals("工单已被取消", detail.tv_state.text.toString())
        assertEquals("取消原因：客户已自行修好", detail.tvCancelReason.text.toString())
        // A cancelled order hides the whole bottom bar, so neither assign nor complete can be
        // reached.
        assertEquals(View.GONE, detail.ll_bottom.visibility)
    }
}
