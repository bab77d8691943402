/*
 * Tests the form that closes a handling the worker cannot finish, opened by route for handling
 * 701. A reason is required and a photo is optional. A picked photo is uploaded by PUT first and
 * its address is sent as opShutDownImg. A failed upload sends no shutDownOrderService request.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_order_situation_description.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OrderSituationDescriptionActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        OrderSession.loggedIn()
    }

    /** Opens the description of handling 701 as the handling detail's "无法处理" dialog does. */
    private fun open(): OrderSituationDescriptionActivity {
        // opId is put as a Long, matching what the handling detail's dialog passes.
        ARouter.getInstance().build("/needLogin/orderSituationDescription").withLong("opId", 701).navigation()
        return Host.next()
    }

    @Test
    fun anOrderIsClosedWithAReasonAndAPhoto() {
        val screen = open()
        screen.etReason.setText("需更换整套管道，超出物业维修范围")
        Host.pickPicture(screen, "pipe.png") { OrderSession.row(screen.imgRlv, 0).performClick() }
        screen.btnSubmit.performClick()
        val sent = OrderSession.sent("api/orderHandle/shutDownOrderService").single()
        assertEquals("PUT", Host.server.requests("greentown/pipe.png").single().method)
        assertEquals(listOf("701", "http://oss-cn-hangzhou.aliyuncs.com/greentown/pipe.png", "需更换整套管道，超出物业维修范围"),
            listOf("opId", "opShutDownImg", "opShutDownReason").map { sent.param(it) })
        Host.idleUntil { screen.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theReasonIsRequiredAndAPhotoIsNot() {
        val screen = open()
        screen.btnSubmit.performClick()
        assertEquals("请填写原因", ShadowToast.getTextOfLatestToast())
        screen.etReason.setText("业主不在")
        Host.pause()
        screen.btnSubmit.performClick()
        val sent = OrderSession.sent("api/orderHandle/shutDownOrderService").single()
        assertEquals("业主不在", sent.param("opShutDownReason"))
        // Without a photo the image parameter is left out altogether, whereas the result form
        // sends its image parameter empty.
        assertNull(sent.param("opShutDownImg"))
    }

    @Test
    fun aFailedPhotoUploadSaysSoAndClosesNothing() {
        val screen = open()
        screen.etReason.setText("业主不在")
        Host.pickPicture(screen, "pipe.png") { OrderSession.row(screen.imgRlv, 0).performClick() }
        // Deleting the cached picture after picking makes the upload fail at submit.
        java.io.File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, "pipe.png").delete()   // gone before it is sent
        screen.btnSubmit.performClick()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "上传失败" }
        // The failure toast alone is not enough; the close request must never have been sent.
        assertTrue(Host.server.requests("api/orderHandle/shutDownOrderService").isEmpty())
    }
}
