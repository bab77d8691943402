/*
 * Robolectric tests of the face confirmation screen, opened through ARouterCenter with a photo
 * file from VisitorsKit and an isAdd flag. Saving uploads the photo with a PUT under greentown/,
 * then posts it to addFace when isAdd is true or to editPhoto when it is false, and polls
 * queryFaceProgress. A success dialog closes the screen after a delay. A refused face gets a
 * dialog whose retry reopens the camera, and the rephotograph button opens the camera too; both
 * carry isAdd on and finish this screen. GifInfoHandle is replaced by a shadow and the gif package
 * is instrumented.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.Manifest
import android.os.Looper
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.click
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.dialogTexts
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.clickInDialog
import com.qs.greentownpark.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGifInfoHandle::class], instrumentedPackages = ["pl.droidsonroids.gif"])
class FaceAckActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        VisitorsKit.signIn()
    }

    @After
    fun tearDown() = VisitorsKit.tearDown()

    private fun open(isAdd: Boolean): FaceAckActivity {
        ARouterCenter.goFaceAckActivity(VisitorsKit.photoFile("ack_face.jpg").path, isAdd)
        return VisitorsKit.next<FaceAckActivity>().first
    }

    @Test
    fun savesANewFaceAndWaitsForTheGates() {
        val screen = open(isAdd = true)
        screen.click(R.id.tv_save)
        // The test waits for both the face post and the first progress poll, then settles so the
        // dialog can appear.
        Host.idleUntil { Host.server.requests("api/faceapi/addFace").isNotEmpty() && Host.server.requests("api/faceapi/queryFaceProgress").isNotEmpty() }
        Host.settle()
        assertEquals("PUT", Host.server.requests("greentown/ack_face.jpg").single().method)
        val sent = Host.server.requests("api/faceapi/addFace").single()
        // The photo parameter is the URL of the uploaded file, under the same greentown/ path as
        // the PUT.
        assertEquals(listOf("face-key-101", "101", "http://oss-cn-hangzhou.aliyuncs.com/greentown/ack_face.jpg"),
            listOf(sent.param("redisKey"), sent.param("userId"), sent.param("photo")))
        assertTrue(dialogTexts().contains("人脸文件下发成功！"))
        // Idling the main looper for 1100 ms runs the delayed close that follows the success
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aFaceTheGatesRefuseIsTakenAgain() {
        // Changing status from 3 to 4 in the progress reply makes the gates refuse the face.
        VisitorsKit.answerChanged("api/faceapi/queryFaceProgress", "\"status\": 3" to "\"status\": 4")
        val screen = open(isAdd = false)
        screen.click(R.id.tv_save)
        Host.idleUntil { Host.server.requests("api/faceapi/queryFaceProgress").isNotEmpty() }
        Host.settle()
        // With isAdd false the save goes to editPhoto, exactly once.
        assertEquals(1, Host.server.requests("api/faceapi/editPhoto").size)
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(listOf("人脸文件下发失败！", "重试")))
        assertFalse(screen.isFinishing)
        clickInDialog(R.id.tvRetryFace)
        val camera = VisitorsKit.nextIntent()
        assertEquals(FacePhotoActivity::class.java.name, camera.component!!.className)
        // The retry passes isAdd on unchanged, here false.
        assertFalse(camera.getBooleanExtra("isAdd", true))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun rephotographOpensTheCameraAgain() {
        val screen = open(isAdd = true)
        Host.grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        screen.click(R.id.tv_rephotograph)
        val camera = VisitorsKit.nextIntent()
        assertEquals(FacePhotoActivity::class.java.name, camera.component!!.className)
        assertTrue(camera.getBooleanExtra("isAdd", false))
        // The confirmation screen finishes as the camera opens.
        assertTrue(screen.isFinishing)
    }
}
