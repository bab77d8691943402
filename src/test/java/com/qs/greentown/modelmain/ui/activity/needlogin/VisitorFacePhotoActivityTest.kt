/*
 * Starts the visitor camera screen through ARouterCenter with type 1 and face id 61, feeds
 * CameraHelper a queued JPEG and takes the picture. The confirmation screen must then start with a
 * non-empty FACE_ file and the same type and face id, and the camera screen must finish.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.util.CameraHelper
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.click
import com.qs.greentownpark.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VisitorFacePhotoActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        VisitorsKit.signIn()
    }

    @After
    fun tearDown() = VisitorsKit.tearDown()

    @Test
    fun takesTheVisitorsPhotoAndHandsItToConfirmation() {
        ARouterCenter.goVisitorFacePhotoActivity(1, 61)
        val (screen, _) = VisitorsKit.next<VisitorFacePhotoActivity>()
        // The photo is queued after the screen opens and before the shutter click;
        // VisitorsKit.signIn empties this queue at the start of each test.
        CameraHelper.QUEUED_PHOTOS.add(VisitorsKit.jpeg())
        screen.click(R.id.btn_takePic)
        val (ack, intent) = VisitorsKit.next<VisitorFaceAckActivity>()
        val photo = File(intent.getStringExtra("path")!!)
        assertTrue(photo.path, photo.name.startsWith("FACE_") && photo.length() > 0)
        assertEquals(listOf(1, 61), listOf(intent.getIntExtra("type", 0), intent.getIntExtra("visitorFaceId", 0)))
        assertTrue(VisitorsKit.texts(ack).contains("确认录入"))
        assertTrue(screen.isFinishing)
    }
}
