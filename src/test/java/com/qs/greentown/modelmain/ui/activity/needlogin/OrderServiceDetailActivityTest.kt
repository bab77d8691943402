/*
 * Tests the user's view of a property service order, opened for order 302 and waited on until the
 * service name appears. By default the orderServiceDetail answer is a finished, charged,
 * unevaluated order with two handlers. answerOrder swaps in a free order with no handlers and the
 * given status, comment flag and feedback. It must come before open, because the screen fetches
 * once. Tests check the state labels, the feedback panel and which screen the bottom buttons
 * start.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_order_service_detail.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OrderServiceDetailActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        OrderSession.loggedIn()
    }

    /** Opens order 302 as a row of the property service centre does, once its detail shows. */
    private fun open(): OrderServiceDetailActivity {
        ARouterCenter.goOrderServiceDetailActivity(302)
        val detail = Host.next<OrderServiceDetailActivity>()
        Host.idleUntil { detail.tv_service_name.text.isNotEmpty() }
        return detail
    }

    /** The sample order 302 with another state, comment flag and feedback. */
    private fun answerOrder(status: Int, comment: Boolean, feedback: String) = Host.answer("api/propertyApi/orderServiceDetail",
        """{"code":1,"message":"成功","data":{"orderService":{"osId":302,"osDescription":"办公室门锁损坏","osImgUrl":"",
        "osFeedback":"$feedback","orderTypeName":"门窗维修","osCreateTime":1765774800000,"osUpdateTime":1765778400000,
        "osFinishTime":1765782000000,"osStatus":$status,"isFee":2,"distribute":false,"comment":$comment},"resolvePerson":[]}}""")

    @Test
    fun aFinishedOrderShowsItsFeedbackAndOffersTheEvaluation() {
        val detail = open()
        assertEquals("302", Host.server.requests("api/propertyApi/orderServiceDetail")[0].param("osId"))
        assertEquals("已完成", detail.tv_progress_state.text.toString())
        assertEquals("办公室门锁损坏", detail.tv_content_desc.text.toString())
        assertEquals(2, detail.rv_content_img.adapter!!.itemCount)
        assertEquals("您的工单已经处理完成，您可以对本次服务结果进行评价哦！", detail.tv_feedback.text.toString())
        assertEquals(View.VISIBLE, detail.feedBackCl.visibility)
        // In each handler row the first text is the name and the third is that handler's feedback.
        assertEquals(listOf("张师傅", "钱师傅"), (0..1).map { Host.texts(OrderSession.row(detail.feedBackRlv, it))[0] })
        assertEquals("锁芯老化，已更换新锁", Host.texts(OrderSession.row(detail.feedBackRlv, 0))[2])
        // The bill check entry shows for the default charged order.
        assertEquals(View.VISIBLE, detail.tvCheckBill.visibility)
        assertEquals("评价", detail.tv_evaluate.text.toString())
        detail.tv_evaluate.performClick()
        val comment = Host.next<OrderServiceCommentActivity>()
        // The evaluation is opened with the order id and the charge flag from the detail, here 1.
        assertEquals(302, comment.intent.getIntExtra("commentServiceOrderId", 0))
        assertEquals(1, comment.intent.getIntExtra("isFee", 0))
    }

    @Test
    fun aWaitingOrderCanBeCancelledByItsUser() {
        answerOrder(1, false, "")
        val detail = open()
        assertEquals("待处理", detail.tv_progress_state.text.toString())
        assertEquals(View.GONE, detail.tv_evaluate.visibility)
        detail.tvCancel.performClick()
        val cancel = Host.next<CancelRealtyServiceActivity>()
        // osDealPersons carries the signed-in user's name from OrderSession.loggedIn, since this
        // answer lists no handlers.
        assertEquals(listOf(1, 302, 1), listOf("osStatus", "osId", "fromWhere").map { cancel.intent.getIntExtra(it, 0) })
        assertEquals("王小明", cancel.intent.getStringExtra("osDealPersons"))
    }

    @Test
    fun aCancelledOrderShowsWhy() {
        answerOrder(5, false, "业主自行处理")
        val detail = open()
        assertEquals("已取消", detail.tv_progress_state.text.toString())
        assertEquals("已取消", detail.tv_progress_center.text.toString())
        // For a cancelled order the feedback field is shown with a cancel-reason prefix.
        assertEquals("取消原因：业主自行处理", detail.tv_feedback.text.toString())
        assertEquals(View.GONE, detail.tvCancel.visibility)
    }

    @Test
    fun anEvaluatedOrderIsNotEvaluatedAgain() {
        answerOrder(4, true, "已更换门锁")
        val detail = open()
        assertEquals("已评价", detail.tv_evaluate.text.toString())
        assertEquals("已更换门锁", detail.tv_feedback.text.toString())
        detail.tv_evaluate.performClick()
        // settle lets any deferred start run before checking that the button of an evaluated order
        // started nothing.
        Host.settle()
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
