/*
 * Tests the result form that ends a handling or an order. The route's arguments choose the path:
 * departmentAdmin 0 with handling 701 sends finishOrderPerson, while 1 with order 601 sends
 * completeOrder. For a charged order without a bill, the leader's path also requires a reason. A
 * picked picture is uploaded by PUT before the form is sent, and a failed upload sends nothing.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_order_handle_result.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OrderHandleResultActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        OrderSession.loggedIn()
    }

    @Test
    fun aWorkerCompletesHisHandlingWithAResultAndAPhoto() {
        // as the worker's handling detail opens it: handling 701, free of charge
        ARouterCenter.goOrderHandleResultActivity(0, 701, 2, false)
        val result = Host.next<OrderHandleResultActivity>()
        assertEquals("工单处理结果", result.tv_title.text.toString())
        assertEquals(View.GONE, result.tv_result_title.visibility)
        assertEquals(View.GONE, result.etReason.visibility)
        result.et_result.setText("已更换水龙头阀芯")
        // The lambda opens the picker from the first image slot; the chosen picture is named
        // tap.png.
        Host.pickPicture(result, "tap.png") { OrderSession.row(result.rv_img, 0).performClick() }
        result.tv_submit.performClick()
        val sent = OrderSession.sent("api/orderHandle/finishOrderPerson").single()
        // The photo is put under the greentown path, and finishOrderPerson's opImgUsrl parameter
        // holds the resulting address.
        assertEquals("PUT", Host.server.requests("greentown/tap.png").single().method)
        assertEquals(listOf("701", "已更换水龙头阀芯", "http://oss-cn-hangzhou.aliyuncs.com/greentown/tap.png"),
            listOf("opId", "opFeedback", "opImgUsrl").map { sent.param(it) })
        Host.idleUntil { result.isFinishing }
        assertEquals("已经处理完成！", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFailedPhotoUploadSaysSoAndCompletesNothing() {
        ARouterCenter.goOrderHandleResultActivity(0, 701, 2, false)
        val result = Host.next<OrderHandleResultActivity>()
        result.et_result.setText("已更换水龙头阀芯")
        Host.pickPicture(result, "tap.png") { OrderSession.row(result.rv_img, 0).performClick() }
        // Deleting the cached picture after picking makes the upload fail on submit.
        java.io.File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, "tap.png").delete()   // gone before it is sent
        result.tv_submit.performClick()
        // The upload fails asynchronously, so the test waits for the toast before checking that
        // nothing was sent.
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "上传失败" }
        assertTrue(Host.server.requests("api/orderHandle/finishOrderPerson").isEmpty())
    }

    @Test
    fun aLeaderCompletingAChargedOrderWithoutABillGivesAReason() {
        // as the leader's order detail opens it for a charged order 601 without a bill
        ARouterCenter.goOrderHandleResultActivity(1, 601, 1, false)
        val result = Host.next<OrderHandleResultActivity>()
        assertEquals(View.VISIBLE, result.etReason.visibility)
        result.tv_submit.performClick()
        // Validation runs in order, result text first and then the missing-bill reason, and each
        // stops the submit with its own toast.
        assertEquals("请输入工单处理结果", ShadowToast.getTextOfLatestToast())
        result.et_result.setText("已修复")
        Host.pause()
        result.tv_submit.performClick()
        assertEquals("请填写未添加收费单的理由", ShadowToast.getTextOfLatestToast())
        result.etReason.setText("保修期内")
        Host.pause()
        result.tv_submit.performClick()
        val sent = OrderSession.sent("api/orderHandle/completeOrder").single()
        // Without a picture, odImgUrl is sent empty rather than left out.
        assertEquals(listOf("601", "已修复", ""), listOf("odId", "odFeedback", "odImgUrl").map { sent.param(it) })
        // The leader's path must not touch the worker's endpoint.
        assertEquals(0, Host.server.requests("api/orderHandle/finishOrderPerson").size)
    }
}
