/*
 * Covers the face photo screen opened in add mode. With a JPEG queued in
 * CameraHelper.QUEUED_PHOTOS, the shutter leads through a crop screen to FaceAckActivity, which
 * gets a non-empty FACE_ file and isAdd true, and the photo screen closes. With nothing queued,
 * the shutter starts nothing, the button stays usable and the screen stays open.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.util.CameraHelper
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.click
import com.qs.greentownpark.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FacePhotoActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        VisitorsKit.signIn()
    }

    @After
    fun tearDown() = VisitorsKit.tearDown()

    private fun open(): FacePhotoActivity {
        // Opens with true, the flag the first case expects to come back as isAdd on the confirm
        // screen.
        ARouterCenter.goFacePhotoActivity(true)
        return VisitorsKit.next<FacePhotoActivity>().first
    }

    @Test
    fun takesAPhotoAndHandsTheCroppedFaceToConfirmation() {
        val screen = open()
        assertTrue(VisitorsKit.texts(screen).containsAll(listOf("人脸拍摄", "拍照")))
        // Queued before the click because the shutter takes its picture from this queue; the
        // second case leaves the queue empty.
        CameraHelper.QUEUED_PHOTOS.add(VisitorsKit.jpeg())
        screen.click(R.id.btn_takePic)
        // The shutter started a crop screen; its answer is handed back so the flow can continue to
        // confirmation.
        VisitorsKit.answerFromNext(screen)   // the crop screen
        val (ack, intent) = VisitorsKit.next<FaceAckActivity>()
        val photo = File(intent.getStringExtra("path")!!)
        assertTrue(photo.path, photo.name.startsWith("FACE_") && photo.length() > 0)
        assertTrue(intent.getBooleanExtra("isAdd", false))
        assertTrue(VisitorsKit.texts(ack).contains("确认录入"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun withNothingBeforeTheCameraNoPhotoIsTaken() {
        val screen = open()
        screen.click(R.id.btn_takePic)
        // Settles pending work so that any late activity start would show up before the null
        // check.
        Host.settle()
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        // The button stays clickable after a shot with no picture, so the user can retry.
        assertTrue(screen.findViewById<android.view.View>(R.id.btn_takePic).isClickable)
        assertEquals(false, screen.isFinishing)
    }
}
