/*
 * Checks the face confirmation screen that saves a photo from the visitor camera. open writes a
 * real JPEG into the app cache and starts the screen with its path, a type and a face id. Saving
 * uploads the file by PUT. For type 0 it then runs checkPhoto and registerFace with the uploaded
 * URL and stores the new face id and the local path in AddVisitorReviewActivity's static fields.
 * For type 1 it sends editVisitorPhoto with the given face id instead. A refused check or a failed
 * upload shows a toast, registers nothing and keeps the screen open.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.click
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.toast
import com.qs.greentownpark.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VisitorFaceAckActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        VisitorsKit.signIn()
    }

    @After
    fun tearDown() = VisitorsKit.tearDown()

    /**
     * The photo URL the tests expect. Its last segment matches the file name open writes, and the
     * same value is checked as the checkPhoto and registerFace parameters.
     */
    private val photo = "http://oss-cn-hangzhou.aliyuncs.com/greentown/visitor_ack.jpg"

    /**
     * Returns the local path too, since the registration flow stores that path rather than the
     * URL.
     */
    private fun open(type: Int, faceId: Int): Pair<VisitorFaceAckActivity, String> {
        val file = VisitorsKit.photoFile("visitor_ack.jpg")
        // as the visitor camera screen opens it
        val screen = VisitorsKit.open<VisitorFaceAckActivity>("/needLogin/visitorFaceAck") {
            withString("path", file.path).withInt("type", type).withInt("visitorFaceId", faceId)
        }
        return screen to file.path
    }

    @Test
    fun registersANewVisitorFaceForTheRegistration() {
        val (screen, path) = open(type = 0, faceId = 0)
        screen.click(R.id.tv_save)
        Host.idleUntil { screen.isFinishing }
        assertEquals("PUT", Host.server.requests("greentown/visitor_ack.jpg").single().method)
        assertEquals(photo, Host.server.requests("api/faceapi/checkPhoto").single().param("photoUrl"))
        assertEquals(photo, Host.server.requests("api/visitorRegister/registerFace").single().param("photo"))
        // the registration screen takes the face from here
        assertEquals(41, AddVisitorReviewActivity.visitorReviewFaceId)
        // The static path is the local file's path, not the uploaded URL.
        assertEquals(path, AddVisitorReviewActivity.photoServiceUrl)
    }

    @Test
    fun replacesAVisitorsPhoto() {
        val (screen, _) = open(type = 1, faceId = 61)
        screen.click(R.id.tv_save)
        Host.idleUntil { screen.isFinishing }
        val sent = Host.server.requests("api/visitorRegister/editVisitorPhoto").single()
        assertEquals(listOf("61", photo), listOf(sent.param("visitorFaceId"), sent.param("photoUrl")))
        assertTrue(Host.server.requests("api/visitorRegister/registerFace").isEmpty())
    }

    @Test
    fun aPhotoTheCheckRefusesIsNotRegistered() {
        // Replaces the checkPhoto answer with a code 3 answer, whose message the screen shows as a
        // toast.
        Host.answer("api/faceapi/checkPhoto", """{"code":3,"message":"未检测到人脸","data":null}""")
        val (screen, _) = open(type = 0, faceId = 0)
        screen.click(R.id.tv_save)
        Host.idleUntil { toast() == "未检测到人脸" }
        assertTrue(Host.server.requests("api/visitorRegister/registerFace").isEmpty())
        // It is still -1, the value VisitorsKit.signIn resets it to, so no face id was stored.
        assertEquals(-1, AddVisitorReviewActivity.visitorReviewFaceId)
        assertTrue(!screen.isFinishing)
    }

    @Test
    fun aFailedPhotoUploadSaysSoAndRegistersNothing() {
        val (screen, path) = open(type = 0, faceId = 0)
        java.io.File(path).delete()   // the taken photo is gone by the time it is sent, so the upload fails
        screen.click(R.id.tv_save)
        Host.idleUntil { toast() == "上传失败" }
        assertTrue(Host.server.requests("api/faceapi/checkPhoto").isEmpty())
        assertTrue(Host.server.requests("api/visitorRegister/registerFace").isEmpty())
        assertEquals(-1, AddVisitorReviewActivity.visitorReviewFaceId)
        assertTrue(!screen.isFinishing)
    }
}
