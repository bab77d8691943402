/*
 * Drives the visitor face-photo screen through its router entry with face id 61. It checks the
 * state query sent on opening, the text shown for a refused photo and for an issued one, and both
 * ways of picking a replacement. Each replacement test clicks the re-upload control, picks a
 * button in the latest popup through choose, and then answers or delivers the picker result.
 * Success is judged by the requests left on the fake server: a PUT of the picked file, a photo
 * check with the resulting URL, and an edit call carrying the face id and that same URL.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.Manifest
import android.view.View
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.click
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.visibilityOf
import com.qs.greentownpark.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LookFaceActivityTest {
    @Before
    fun setUp() {
        // The reset comes first, so the sign-in and permission grants below apply to the fresh
        // state each test starts from.
        Host.reset()
        VisitorsKit.signIn()
        Host.grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)  // the user allows the camera and storage
    }

    @After
    fun tearDown() = VisitorsKit.tearDown()

    private fun open(): LookFaceActivity {
        // The photo URL is built from the fake server's base, so the image is loaded from the same
        // server whose requests the tests inspect. 61 is the face id later asserted in requests
        // and in the camera intent.
        ARouterCenter.goVisitorLookFaceActivity(Host.server.base() + "faces/visitor-601.jpg", 61)
        // next yields a pair whose first element is the started activity.
        return VisitorsKit.next<LookFaceActivity>().first
    }

    private fun choose(button: Int) {
        // This reads the application's latest popup window, so it only works after a click that
        // opened one. The settle afterwards lets the work started by the button run.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(button).performClick()
        Host.settle()
    }

    @Test
    fun showsTheGatesRefusedTheFaceAndReplacesIt() {
        val screen = open()
        // single() also fails if the state was queried more than once while opening.
        assertEquals("61", Host.server.requests("api/visitorRegister/getVisitorPhotoIssuedState").single().param("visitorFaceId"))
        val texts = VisitorsKit.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("我的人脸", "人脸照片不清晰，下发失败，请重新上传", "重新上传")))

        VisitorsKit.queuePickedPhoto("new_face.jpg")
        screen.click(R.id.tvReUpload)
        choose(R.id.btnAlbum)
        VisitorsKit.answerFromNext(screen)
        // The wait ends at a second state query, which the test takes as the sign that the
        // replacement finished. The upload, check and edit assertions below rely on that.
        Host.idleUntil { Host.server.requests("api/visitorRegister/getVisitorPhotoIssuedState").size == 2 }
        val photo = "http://oss-cn-hangzhou.aliyuncs.com/greentown/new_face.jpg"
        // Exactly one PUT of the picked file name must have reached the server.
        assertEquals("PUT", Host.server.requests("greentown/new_face.jpg").single().method)
        assertEquals(photo, Host.server.requests("api/faceapi/checkPhoto").single().param("photoUrl"))
        val sent = Host.server.requests("api/visitorRegister/editVisitorPhoto").single()
        // The edit must pair the face id given to open() with the URL the photo check received.
        assertEquals(listOf("61", photo), listOf(sent.param("visitorFaceId"), sent.param("photoUrl")))
    }

    @Test
    fun theCameraOptionOpensTheVisitorCamera() {
        val screen = open()
        screen.click(R.id.tvReUpload)
        choose(R.id.btnCamera)
        val camera = VisitorsKit.nextIntent()
        assertEquals(VisitorFacePhotoActivity::class.java.name, camera.component!!.className)
        // The default of 0 makes a missing extra fail the comparison instead of throwing; type
        // must be 1 and the face id 61.
        assertEquals(listOf(1, 61), listOf(camera.getIntExtra("type", 0), camera.getIntExtra("visitorFaceId", 0)))
    }

    @Test
    fun anIssuedFaceCannotBeReplaced() {
        // Before the screen opens, the canned state answer is rewritten: flag 3 becomes 2 and the
        // refusal text becomes the issued text.
        VisitorsKit.answerChanged("api/visitorRegister/getVisitorPhotoIssuedState",
            "\"flag\": 3" to "\"flag\": 2", "人脸照片不清晰，下发失败，请重新上传" to "人脸已下发至门禁设备")
        val screen = open()
        assertTrue(VisitorsKit.texts(screen).contains("人脸已下发至门禁设备"))
        // An issued face hides the re-upload control entirely (GONE, not INVISIBLE).
        assertEquals(View.GONE, screen.visibilityOf(R.id.tvReUpload))
    }

    @Test
    fun aFailedPhotoUploadSaysSoAndReplacesNothing() {
        val screen = open()
        val picked = VisitorsKit.queuePickedPhoto("lost_face.jpg")
        screen.click(R.id.tvReUpload)
        choose(R.id.btnAlbum)
        // next is used here instead of answerFromNext so the file can be deleted between the
        // picker starting and its result being delivered.
        val (picker, intent) = VisitorsKit.next<android.app.Activity>()
        picked.delete()   // the picked photo is gone by the time it is sent, so the upload fails
        VisitorsKit.deliver(screen, intent, picker)
        Host.idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "上传失败" }
        // After a failed upload, neither the photo check nor the edit request is sent.
        assertTrue(Host.server.requests("api/faceapi/checkPhoto").isEmpty())
        assertTrue(Host.server.requests("api/visitorRegister/editVisitorPhoto").isEmpty())
    }
}
