/*
 * Tests the face screen of booking 501, reached from its record detail. The screen requests
 * getFieldPhotoIssuedState with the booking id, shows the returned message, and offers re-upload
 * for the flag 3 state but not for the usual one. Re-uploading from the album picks a file through
 * PictureSelector, uploads it by PUT, checks it with checkPhoto, sets it with editFieldPhoto and
 * then asks for the state again. With the flag 2 answer, that hides the button. If the picked file
 * is gone when it is sent, a toast reports the failure and no later request is made.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.greentown.luck.picture.lib.PictureSelector
import com.qs.greentown.modelmain.R
import com.qs.greentownpark.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FieldLookFaceActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        FieldSession.signIn()
        Host.grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)  // the user allows the camera and storage
    }

    /** The booking record's "查看人脸" opens the face screen of booking 501. */
    private fun open(): FieldLookFaceActivity {
        // appId is put as a Long here, while the confirm screens receive it as an Int.
        ARouter.getInstance().build("/needLogin/fieldMyRecordDetail").withLong("appId", 501).navigation()
        val record = Host.next<FieldOrderRecordActivity>()
        // recordData being set means the record has loaded, so the look-face button has a booking
        // to open.
        Host.idleUntil { record.recordData != null }
        record.findViewById<View>(R.id.tvLookFace).performClick()
        val look = Host.next<FieldLookFaceActivity>()
        Host.idleUntil { Host.server.requests("api/appointment/getFieldPhotoIssuedState").isNotEmpty() }
        // Settles so the state answer is applied to the views before the caller reads them.
        Host.settle()
        return look
    }

    /**
     * Replaces the state answer; flag and message are pasted straight into the JSON, so message
     * must not contain quotes.
     */
    private fun issued(flag: Int, message: String) = Host.answer("api/appointment/getFieldPhotoIssuedState",
        """{"code":1,"message":"成功","data":{"flag":$flag,"message":"$message"}}""")

    @Test
    fun theIssuedStateOfTheBookingFaceShows() {
        val look = open()
        assertEquals("501", Host.server.requests("api/appointment/getFieldPhotoIssuedState").single().param("appId"))
        // Without a replaced answer, the usual one shows this waiting text and hides the re-upload
        // button.
        assertEquals("设备正在读取人脸信息，请您耐心等待噢！", look.findViewById<TextView>(R.id.tvState).text.toString())
        assertEquals(View.GONE, look.findViewById<View>(R.id.tvReUpload).visibility)
    }

    /** Taps 重新上传 and 相册 with a picture named [name] queued; gives the picture and the hand-back of the
     *  picker's answer, which starts the upload. */
    private fun pickFromAlbum(look: Activity, name: String): Pair<File, () -> Unit> {
        look.findViewById<View>(R.id.tvReUpload).performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val photo = Host.picture(name)
        PictureSelector.QUEUED_PATHS.add(photo.path)
        popup.contentView.findViewById<View>(R.id.btnAlbum).performClick()
        // The tap may not start the picker at once, so this waits until a started activity is
        // queued.
        Host.idleUntil { shadowOf(look).peekNextStartedActivityForResult() != null }
        val pick = shadowOf(look).nextStartedActivityForResult
        @Suppress("UNCHECKED_CAST")
        val picker = Robolectric.buildActivity(Class.forName(pick.intent.component!!.className) as Class<Activity>, pick.intent).setup().get()
        // Returns the result delivery instead of performing it, so a caller can change answers or
        // the file before the upload begins.
        return photo to { shadowOf(look).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent) }
    }

    @Test
    fun aFailedFaceIsUploadedAgainFromTheAlbum() {
        issued(3, "人脸下发失败，请重新上传")
        val look = open()
        assertEquals("人脸下发失败，请重新上传", look.findViewById<TextView>(R.id.tvState).text.toString())
        val (_, answer) = pickFromAlbum(look, "again.png")
        // Set before answering so the state request that follows the upload gets the flag 2
        // answer.
        issued(2, "人脸已下发")
        answer()

        // Two state requests: one when the screen opens and one after the new photo is set.
        Host.idleUntil { Host.server.requests("api/appointment/getFieldPhotoIssuedState").size == 2 }
        val url = "http://oss-cn-hangzhou.aliyuncs.com/greentown/again.png"
        assertEquals("PUT", Host.server.requests("greentown/again.png").single().method)
        assertEquals(url, Host.server.requests("api/faceapi/checkPhoto").single().param("photoUrl"))
        assertEquals(listOf("501", url), Host.server.requests("api/appointment/editFieldPhoto").single().let { listOf(it.param("appId"), it.param("photoUrl")) })
        Host.idleUntil { look.findViewById<TextView>(R.id.tvState).text == "人脸已下发" }
        assertEquals(View.GONE, look.findViewById<View>(R.id.tvReUpload).visibility)
    }

    @Test
    fun aFailedPhotoUploadSaysSoAndSetsNothing() {
        issued(3, "人脸下发失败，请重新上传")
        val look = open()
        val (photo, answer) = pickFromAlbum(look, "lost.png")
        photo.delete()   // the picked photo is gone by the time it is sent, so the upload fails
        answer()

        // The same toast the confirm screen shows when its upload fails.
        Host.idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "上传失败" }
        assertTrue(Host.server.requests("api/faceapi/checkPhoto").isEmpty())
        assertTrue(Host.server.requests("api/appointment/editFieldPhoto").isEmpty())
    }
}
