/*
 * Tests the field face confirm screen opened with a saved JPEG path, type 0 and booking 501.
 * Saving uploads the file by PUT and sends the resulting URL to checkPhoto. When the check passes,
 * it sends the URL to editFieldPhoto with the booking id and then finishes. If the check refuses
 * the photo or the upload fails, the chain stops at that step with a toast, sends no later request
 * and leaves the screen open. The example button opens a dialog whose take button is hidden.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.graphics.Bitmap
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentownpark.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FieldFaceAckActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        FieldSession.signIn()
    }

    /** The confirm screen as the photo screen opens it, with the photo it saved for booking 501. */
    private fun open(): FieldFaceAckActivity {
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "FACE_20300603_140000.jpg")
        // A real 8x8 JPEG is written so the upload has a non-empty file to send.
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Built through ARouter with the extras the photo screen hands over: path, type and appId.
        ARouter.getInstance().build("/needLogin/fieldFaceAck").withString("path", photo.absolutePath)
            .withInt("type", 0).withInt("appId", 501).navigation()
        return Host.next()
    }

    @Test
    fun theTakenPhotoIsUploadedCheckedAndSetOnTheBooking() {
        val ack = open()
        ack.findViewById<View>(R.id.tv_save).performClick()
        Host.idleUntil { ack.isFinishing }
        assertEquals("PUT", Host.server.requests("greentown/FACE_20300603_140000.jpg").single().method)
        // The URL is the file name under the bucket path, so it follows from the saved file's
        // name.
        val url = "http://oss-cn-hangzhou.aliyuncs.com/greentown/FACE_20300603_140000.jpg"
        assertEquals(url, Host.server.requests("api/faceapi/checkPhoto").single().param("photoUrl"))
        val edit = Host.server.requests("api/appointment/editFieldPhoto").single()
        assertEquals(listOf("501", url), listOf(edit.param("appId"), edit.param("photoUrl")))
    }

    @Test
    fun aPhotoTheCheckRefusesIsNotSet() {
        // A non-success answer from the check; its message is expected verbatim as the toast.
        Host.answer("api/faceapi/checkPhoto", """{"code":3,"message":"未检测到人脸，请重新拍摄","data":null}""")
        val ack = open()
        ack.findViewById<View>(R.id.tv_save).performClick()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "未检测到人脸，请重新拍摄" }
        // Settles after the toast so that a late editFieldPhoto request would be recorded before
        // checking that none was sent.
        Host.settle()
        assertTrue(Host.server.requests("api/appointment/editFieldPhoto").isEmpty())
        assertFalse(ack.isFinishing)
    }

    @Test
    fun theExampleShowsWithoutTakeButtons() {
        val ack = open()
        ack.findViewById<View>(R.id.tv_simple).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // With tvGoTake gone, the dialog only shows the example and offers no way to take a photo
        // from it.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tvGoTake).visibility)
        assertTrue(Host.texts(dialog.window!!.decorView).contains("人脸照片示例"))
    }

    @Test
    fun aFailedPhotoUploadSaysSoAndSetsNothing() {
        val ack = open()
        // Deleting the file after opening but before saving makes the upload fail, so the check
        // and the edit are never requested.
        File(RuntimeEnvironment.getApplication().cacheDir, "FACE_20300603_140000.jpg").delete()   // gone before it is sent
        ack.findViewById<View>(R.id.tv_save).performClick()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "上传失败" }
        assertTrue(Host.server.requests("api/faceapi/checkPhoto").isEmpty())
        assertTrue(Host.server.requests("api/appointment/editFieldPhoto").isEmpty())
        assertFalse(ack.isFinishing)
    }
}
