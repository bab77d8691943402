/*
 * Checks the face entry screen opened by route, which loads the signed-in user's face detail and
 * starts the camera screen for a new photo. With the sample answer a face is shown, and starting
 * goes straight to FacePhotoActivity with isAdd false and finishes this screen. When useCount is
 * changed to 2, a confirm dialog comes first. With an empty photo and isAdd true, the screen shows
 * its entry tips and hides the face image.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.click
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.visibilityOf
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

@RunWith(RobolectricTestRunner::class)
class VisitorFaceEntryActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        VisitorsKit.signIn()
    }

    @After
    fun tearDown() = VisitorsKit.tearDown()

    private fun open() = VisitorsKit.open<VisitorFaceEntryActivity>("/needLogin/faceEntry")

    @Test
    fun showsTheFaceAndStartsANewPhoto() {
        val screen = open()
        // 101 is the userId that VisitorsKit.signIn sets.
        assertEquals("101", Host.server.requests("api/faceapi/myFaceDetail").single().param("userId"))
        assertTrue(VisitorsKit.texts(screen).containsAll(listOf("我的人脸", "人脸已录入，可刷脸通行", "重新录入")))
        screen.click(R.id.btn_startFaceEntry)
        val camera = VisitorsKit.nextIntent()
        assertEquals(FacePhotoActivity::class.java.name, camera.component!!.className)
        // The default true makes a missing extra fail this check.
        assertFalse(camera.getBooleanExtra("isAdd", true))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun reentriesLeftAreConfirmedFirst() {
        // answerChanged edits the sample JSON text and fails if the text to replace is not in it,
        // so these strings must match the file exactly.
        VisitorsKit.answerChanged("api/faceapi/myFaceDetail", "\"useCount\": -1" to "\"useCount\": 2")
        val screen = open()
        screen.click(R.id.btn_startFaceEntry)
        assertTrue(dialogTexts().contains("您还有2次重新录入人脸信息的权限，确认使用吗？"))
        assertFalse(screen.isFinishing)
        clickInDialog(R.id.tv_sure)
        assertEquals(FacePhotoActivity::class.java.name, VisitorsKit.nextIntent().component!!.className)
    }

    @Test
    fun withoutAFaceTheTipsShow() {
        VisitorsKit.answerChanged("api/faceapi/myFaceDetail",
            "\"photo\": \"\${base}faces/user-101.jpg\"" to "\"photo\": \"\"", "\"isAdd\": false" to "\"isAdd\": true")
        val screen = open()
        assertTrue(VisitorsKit.texts(screen).containsAll(listOf("人脸录入", "开始拍摄", "查看示例")))
        assertEquals(View.INVISIBLE, screen.visibilityOf(R.id.iv_face))
    }
}
