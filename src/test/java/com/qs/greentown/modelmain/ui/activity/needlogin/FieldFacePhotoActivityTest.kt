/*
 * Follows a booking's face screen whose issued state reports flag 3 with a re-upload message into
 * a retake with the camera. The popup's camera button opens FieldFacePhotoActivity. A queued 40x30
 * JPEG shot leads to FieldFaceAckActivity, which gets booking id 501 and a saved FACE_ file, and
 * the camera screen closes. The saved picture is checked to come out 30 wide and 40 high.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.util.CameraHelper
import com.qs.greentownpark.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FieldFacePhotoActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        FieldSession.signIn()
        // Granted up front so neither the camera nor the file save waits on a permission prompt.
        Host.grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)  // the user allows the camera and storage
    }

    @Test
    fun aPhotoTakenAgainForTheBookingGoesToTheConfirmScreen() {
        Host.answer("api/appointment/getFieldPhotoIssuedState", """{"code":1,"message":"成功","data":{"flag":3,"message":"人脸下发失败，请重新上传"}}""")
        ARouterCenter.goFieldLookFaceActivity("", 501)
        val look = Host.next<FieldLookFaceActivity>()
        // The re-upload button becomes visible only once the flag 3 state has been applied.
        Host.idleUntil { look.findViewById<View>(R.id.tvReUpload).visibility == View.VISIBLE }
        look.findViewById<View>(R.id.tvReUpload).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.btnCamera).performClick()
        val camera = Host.next<FieldFacePhotoActivity>()
        assertEquals("人脸拍摄", Host.texts(camera)[0])

        // Created 40 wide by 30 high, so finding the dimensions swapped in the saved file shows it
        // was turned.
        val shot = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        CameraHelper.QUEUED_PHOTOS.add(shot.toByteArray())
        camera.findViewById<View>(R.id.btn_takePic).performClick()
        val ack = Host.next<FieldFaceAckActivity>()
        // The camera screen closes itself once it hands the photo to the confirm screen.
        assertTrue(camera.isFinishing)
        assertEquals(501, ack.intent.getIntExtra("appId", 0))
        val saved = File(ack.intent.getStringExtra("path")!!)
        assertTrue(saved.name.startsWith("FACE_"))
        // the front camera's picture is turned upright (30 x 40) before it is saved
        val bitmap = BitmapFactory.decodeFile(saved.path)
        assertEquals(listOf(30, 40), listOf(bitmap.width, bitmap.height))
    }
}
