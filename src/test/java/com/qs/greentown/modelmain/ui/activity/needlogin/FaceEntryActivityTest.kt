/*
 * Robolectric tests of the face entry screen, opened through its ARouter path by VisitorsKit with
 * camera and storage already granted. The myFaceDetail reply decides what the screen offers. A
 * stored photo shows the face with re-entry and album upload, while no photo with isAdd true shows
 * the agreement and the take-photo button. A useCount of 0 blocks re-entry with a dialog, and
 * isExistPassTeam false shows a dialog that sends the user back. An album upload goes through the
 * picker and the crop screen, PUTs the photo and posts it to editPhoto with its key. It then polls
 * queryFaceProgress before the success dialog closes the screen.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.click
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.visibilityOf
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.toast
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.dialogTexts
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.clickInDialog
import com.qs.greentownpark.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGifInfoHandle::class], instrumentedPackages = ["pl.droidsonroids.gif"])
class FaceEntryActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        VisitorsKit.signIn()
        Host.grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)  // the user allows the camera and storage
    }

    @After
    fun tearDown() = VisitorsKit.tearDown()

    private fun open() = VisitorsKit.open<FaceEntryActivity>("/needLogin/check/faceEntry")

    @Test
    fun showsMyFaceAndReplacesItWithAnUploadedPhoto() {
        val screen = open()
        // The detail request carries the signed-in user's id.
        assertEquals("101", Host.server.requests("api/faceapi/myFaceDetail").single().param("userId"))
        val texts = VisitorsKit.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("我的人脸", "人脸已录入，可刷脸通行", "重新录入", "从相册上传")))
        // With a face stored, the agreement row is hidden.
        assertEquals(View.GONE, screen.visibilityOf(R.id.agreementLl))

        // The photo is queued before the tap so the picker has a result to hand back.
        VisitorsKit.queuePickedPhoto("my_face.jpg")
        screen.click(R.id.btnUpLoad)
        VisitorsKit.answerFromNext(screen)   // the picker
        VisitorsKit.answerFromNext(screen)   // the crop screen
        // The test waits for both the edit post and the progress poll before settling.
        Host.idleUntil { Host.server.requests("api/faceapi/queryFaceProgress").isNotEmpty() && Host.server.requests("api/faceapi/editPhoto").isNotEmpty() }
        Host.settle()
        assertEquals("PUT", Host.server.requests("greentown/my_face.jpg").single().method)
        val sent = Host.server.requests("api/faceapi/editPhoto").single()
        assertEquals(listOf("face-key-101", "101", "http://oss-cn-hangzhou.aliyuncs.com/greentown/my_face.jpg"),
            listOf(sent.param("redisKey"), sent.param("userId"), sent.param("photo")))
        // The progress poll uses the same key that went with the editPhoto post.
        assertEquals("face-key-101", Host.server.requests("api/faceapi/queryFaceProgress").first().param("redisKey"))
        assertTrue(dialogTexts().toString(), dialogTexts().contains("人脸文件下发成功！"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aFirstEntryNeedsTheAgreementBeforeTheCamera() {
        // Two replacements make the first-entry case: the photo becomes null and isAdd becomes
        // true. The dollar sign is escaped so that ${base} stays as literal text to match in the
        // file.
        VisitorsKit.answerChanged("api/faceapi/myFaceDetail",
            "\"photo\": \"\${base}faces/user-101.jpg\"" to "\"photo\": null", "\"isAdd\": false" to "\"isAdd\": true")
        val screen = open()
        val texts = VisitorsKit.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("人脸录入", "开始拍摄", "查看示例", "我已阅读并同意", "《人脸使用协议》")))
        screen.click(R.id.btnTakePhoto)
        // Without the box checked, the tap only shows a toast and starts nothing.
        assertEquals("请先勾选《人脸使用协议》！", toast())
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)

        Host.pause()
        screen.findViewById<CheckBox>(R.id.agreementCb).isChecked = true
        screen.click(R.id.btnTakePhoto)
        val camera = VisitorsKit.nextIntent()
        assertEquals(FacePhotoActivity::class.java.name, camera.component!!.className)
        assertTrue(camera.getBooleanExtra("isAdd", false))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun noReentriesLeftIsSaidAndNothingOpens() {
        // Changing useCount from -1 to 0 leaves no re-entries.
        VisitorsKit.answerChanged("api/faceapi/myFaceDetail", "\"useCount\": -1" to "\"useCount\": 0")
        val screen = open()
        screen.click(R.id.btnTakePhoto)
        assertTrue(dialogTexts().contains("您的权限已使用完毕，仍需重新录入人脸信息，请联系园区管理员。"))
        // The dialog keeps its tv_sure button invisible, so there is nothing to confirm.
        assertEquals(View.INVISIBLE, org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).visibility)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun aUserWithoutPassageRightsIsSentBack() {
        VisitorsKit.answerChanged("api/faceapi/myFaceDetail", "\"isExistPassTeam\": true" to "\"isExistPassTeam\": false")
        val screen = open()
        // The back button in the no-permission dialog finishes the screen.
        clickInDialog(R.id.tvNoPermissionBack)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aFailedPhotoUploadSaysSoAndEntersNothing() {
        val screen = open()
        val picked = VisitorsKit.queuePickedPhoto("lost_face.jpg")
        screen.click(R.id.btnUpLoad)
        VisitorsKit.answerFromNext(screen)   // the picker
        picked.delete()   // the crop screen hands on the picked file, which is gone by the time it is sent
        VisitorsKit.answerFromNext(screen)   // the crop screen
        Host.idleUntil { toast() == "上传失败" }
        // The upload fails before any key is fetched, so neither getRandomKey nor editPhoto is
        // requested.
        assertTrue(Host.server.requests("api/faceapi/getRandomKey").isEmpty())
        assertTrue(Host.server.requests("api/faceapi/editPhoto").isEmpty())
    }
}
