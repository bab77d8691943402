/*
 * Tests for the service order detail screen, opened by ARouterCenter for order 501 and treated as
 * loaded once tv_service_name has text. Every test starts from the stub detail file. answerWith
 * rewrites it by plain string replacement, so one sample covers the waiting, to-handle and
 * cancelled states; a from string absent from the file leaves the sample unchanged. The tests
 * check the texts shown, the worker, result and bill lists, the edit-and-send flow for the
 * requirement, and the screens the action buttons open.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View
import android.widget.TextView
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.util.DateUtils
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_service_dest_detail.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class ServiceDestDetailActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        DeskSession.loggedIn()
    }

    /**
     * Read from the shared stub tree through a path relative to the working directory the tests
     * run in.
     */
    private val sample = File("../stubs/server/data/api/orderServiceApi/getOrderServiceDetail.json").readText()

    /** The sample order (waiting for the customer's confirmation) with [from] replaced by [to]. */
    private fun answerWith(vararg change: Pair<String, String>) = Host.answer("api/orderServiceApi/getOrderServiceDetail",
        change.fold(sample) { json, (from, to) -> json.replace(from, to) })

    private fun open(): ServiceDestDetailActivity {
        ARouterCenter.goServiceDestDetailActivity(501)
        val detail = Host.next<ServiceDestDetailActivity>()
        // The detail arrives after the screen opens, so tests read views only after the service
        // name is filled.
        Host.idleUntil { detail.tv_service_name.text.isNotEmpty() }
        return detail
    }

    @Test
    fun detailShowsTheOrderItsDispatchesWorkersAndBills() {
        val detail = open()
        assertEquals("501", Host.server.requests("api/orderServiceApi/getOrderServiceDetail").single().param("osId"))
        // containsAll ignores order and any other texts, so these strings only need to appear
        // somewhere on the screen.
        assertTrue(Host.texts(detail).containsAll(listOf("服务详情", "服务待您确认", "空调维修", "微信提交", "杭州云栖科技有限公司", "王小明",
            "杭州市滨江区江南大道2号A座5楼", "5楼会议室空调不制冷", "工程部 赵经理", "已完成",
            "完成时间：" + DateUtils.getYearMonthDayHourMinute(1765868000000), "已更换压缩机电容，空调恢复制冷", "完成处理并反馈", "指派新的工单")))
        assertEquals(listOf("张师傅", "已完成"), Host.texts(DeskSession.row(detail.rv_worker_0, 0)).take(2))
        assertEquals(listOf("钱师傅", "处理中"), Host.texts(DeskSession.row(detail.rv_worker_0, 1)).take(2))
        // The bill amount is shown with a ￥ prefix and one decimal place.
        assertEquals("￥80.0", DeskSession.row(detail.billMsgRlv, 0).findViewById<TextView>(R.id.tvAmount).text.toString())

        detail.tv_result_more.performClick()
        // tv_result_more hides the single result card cl_result_0 and lists every dispatch in
        // rv_result instead.
        assertEquals(View.GONE, detail.cl_result_0.visibility)
        assertEquals(listOf("工程部 赵经理", "已完成"), Host.texts(DeskSession.row(detail.rv_result, 0)).take(2))
        // The second dispatch is still 处理中, so its row also offers 拨打 and shows its dispatch time.
        assertEquals(listOf("保洁部 孙主管", "处理中", "拨打", "派发时间：" + DateUtils.getYearMonthDayHourMinute(1765863000000)),
            Host.texts(DeskSession.row(detail.rv_result, 1)))
    }

    @Test
    fun waitingOrdersRequirementIsEditedAndSent() {
        // Changing osStatus from 3 to 1 turns the sample into an order waiting to be handled, and
        // the progress tip changes with it.
        answerWith("\"osStatus\":3" to "\"osStatus\":1")
        val detail = open()
        assertEquals("服务待您处理", detail.tv_progress_tip.text.toString())
        assertFalse(detail.tv_customer_requirements_des.isEnabled)
        // tv_edit toggles. The first tap enables the requirement field and reads 完成; the second
        // sends editOrderService and returns to 编辑 with the field disabled.
        detail.tv_edit.performClick()
        assertEquals("完成", detail.tv_edit.text.toString())
        assertTrue(detail.tv_customer_requirements_des.isEnabled)
        detail.tv_customer_requirements_des.setText("5楼和6楼会议室空调都不制冷")
        Host.pause()
        detail.tv_edit.performClick()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "修改成功" }
        val edit = Host.server.requests("api/orderServiceApi/editOrderService").single()
        // The edit sends the order id and the full new text as osDescription.
        assertEquals(listOf("501", "5楼和6楼会议室空调都不制冷"), listOf("osId", "osDescription").map { edit.param(it) })
        assertEquals("编辑", detail.tv_edit.text.toString())
        assertFalse(detail.tv_customer_requirements_des.isEnabled)
    }

    @Test
    fun confirmationButtonsOpenFinishingAndAssigning() {
        val detail = open()
        // In the sample's waiting-for-confirmation state, tv1 opens the result screen and tv2 the
        // department screen, each with osId 501.
        detail.tv1.performClick()
        assertEquals(501, Host.next<ServiceDestResultActivity>().intent.getIntExtra("osId", 0))
        detail.tv2.performClick()
        assertEquals(501, Host.next<ServiceDestDepartmentActivity>().intent.getIntExtra("osId", 0))
    }

    @Test
    fun cancelledOrderShowsWhoAndWhy() {
        // osStatus 5 marks the order cancelled, and the filled osFeedback is shown as the 取消原因
        // line.
        answerWith("\"osStatus\":3" to "\"osStatus\":5", "\"osFeedback\":\"\"" to "\"osFeedback\":\"客户已自行修好\"")
        val detail = open()
        assertTrue(Host.texts(detail).containsAll(listOf("服务已被取消", "处理人：张师傅", "取消原因：客户已自行修好")))
        assertEquals(View.GONE, detail.tv_edit.visibility)
        // On a cancelled order tv_edit is gone, and tvComplete only closes the screen.
        detail.tvComplete.performClick()
        assertTrue(detail.isFinishing)
    }
}
