/*
 * Robolectric tests that drive the personal-data screen from the my tab against the fake server
 * behind Host. Each test opens the screen, waits for the loaded detail, clicks or types, then
 * checks the requests recorded by Host.server and the resulting text or toast. setUp resets Host
 * and logs MySession in before every test, and tearDown closes MainScreen so the next test starts
 * from a fresh main screen. Name and ID-card edits go through the latest dialog, gender through
 * the latest popup window, and the head picture through the picture picker, an upload and then an
 * updateMyHeadThumb request.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View
import android.widget.Button
import android.widget.EditText
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_person_msg.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PersonMsgActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        MySession.loggedIn()
    }

    @After
    fun tearDown() = MainScreen.close()

    private fun open(): PersonMsgActivity {
        // Clicking view_bg on the my tab is the way into the screen, and Host.next hands back the
        // activity that click started.
        MySession.myTab().view!!.findViewById<View>(R.id.view_bg).performClick()
        val me = Host.next<PersonMsgActivity>()
        // The wait ends only once tvIdCard shows the ID-card value of the default detail answer,
        // so later assertions read loaded values rather than an empty layout.
        Host.idleUntil { me.tvIdCard.text.toString() == "330106199005120011" }
        return me
    }

    /**
     * Returns every recorded update request, so tests can require exactly one with single() or
     * none with isEmpty().
     */
    private fun updates() = Host.server.requests("api/myData/updateMyData")

    private fun typeInDialog(text: String) {
        // getLatestDialog returns the most recently shown dialog, so this must run after the click
        // that opens the input dialog; name and ID card are both typed into its et_name field.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_name).setText(text)
        dialog.findViewById<Button>(R.id.btn_sure).performClick()
    }

    @Test
    fun theMyTabShowsMyDataAndANewNameReachesThePark() {
        val me = open()
        // Name, phone and sex, in that order, come from the default detail answer.
        assertEquals(listOf("王小明", "13812345678", "男"), listOf(me.tv_name, me.tv_phone, me.tvSex).map { it.text.toString() })
        me.ll_name.performClick()
        typeInDialog("王晓明")
        Host.idleUntil { me.tv_name.text.toString() == "王晓明" }
        val sent = updates().single()
        // With this session the update sends userId "101", the new name and userCompanyId "0".
        assertEquals(listOf("101", "王晓明", "0"), listOf("userId", "userName", "userCompanyId").map { sent.param(it) })
    }

    @Test
    fun anEmptyNameIsRefused() {
        val me = open()
        me.ll_name.performClick()
        typeInDialog("")
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast())
        // Settling first lets any late request arrive, so an empty list really means that nothing
        // was sent.
        Host.settle()
        assertTrue(updates().isEmpty())
    }

    @Test
    fun aValidIdCardIsSentAndABadOneIsNot() {
        val me = open()
        me.ll_idCard.performClick()
        // A rejected ID card must send nothing, even after all pending work has run.
        typeInDialog("12345")
        Host.settle()
        assertTrue(updates().isEmpty())
        Host.pause()
        typeInDialog("330106198811230027")
        Host.idleUntil { updates().isNotEmpty() }
        // Exactly one update is expected, and it carries the accepted value as userIdCard.
        assertEquals("330106198811230027", updates().single().param("userIdCard"))
        Host.idleUntil { me.tvIdCard.text.toString() == "330106198811230027" }
    }

    @Test
    fun choosingAGenderSendsIt() {
        val me = open()
        me.ll_sex.performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        popup.contentView.findViewById<View>(R.id.btnWoman).performClick()
        // The sex text changes as soon as the popup button is clicked; only the request has to be
        // waited for.
        assertEquals("女", me.tvSex.text.toString())
        Host.idleUntil { updates().isNotEmpty() }
        assertEquals("女", updates().single().param("userGender"))
    }

    @Test
    fun aNewHeadPictureGoesThroughOssToThePark() {
        val me = open()
        Host.pickPicture(me, "head.png") { me.ll_head.performClick() }
        // The longer 10000 wait covers the upload that has to finish before the head request is
        // sent.
        Host.idleUntil(10000) { Host.server.requests("api/myData/updateMyHeadThumb").isNotEmpty() }
        val sent = Host.server.requests("api/myData/updateMyHeadThumb").single()
        assertEquals("101", sent.param("userId"))
        // The head value sent is the uploaded file's address under the storage prefix, and the PUT
        // checked next is that upload on the fake server.
        assertTrue(sent.param("userHeadThumbFile").startsWith("http://oss-cn-hangzhou.aliyuncs.com/greentown/"))
        assertTrue(Host.server.requests().any { it.method == "PUT" })
    }

    @Test
    fun aFailedLoadShowsTheReason() {
        // Answering before opening makes the very first detail load fail with code 3, and the
        // answer's message is what the toast must show.
        Host.answer("api/myData/myDataDetail", """{"code":3,"message":"资料读取失败","data":null}""")
        MySession.myTab().view!!.findViewById<View>(R.id.view_bg).performClick()
        Host.next<PersonMsgActivity>()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "资料读取失败" }
    }

    @Test
    fun aFailedPhotoUploadSaysSoAndKeepsTheOldHead() {
        val me = open()
        val photo = Host.picture("lost_head.png")
        // Queuing the path makes the picture picker return this file.
        com.greentown.luck.picture.lib.PictureSelector.QUEUED_PATHS.add(photo.path)
        me.ll_head.performClick()
        var pick: android.content.Intent? = null
        // The lambda stores the intent started by the head click in pick and ends the wait once
        // there is one.
        Host.idleUntil { pick = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; pick != null }
        // Running the picker with that intent produces the result code and intent that
        // receiveResult hands back to the screen.
        val picker = org.robolectric.Robolectric.buildActivity(com.greentown.luck.picture.lib.PictureSelectorActivity::class.java, pick).setup().get()
        photo.delete()   // the picked picture is gone by the time it is sent, so the upload fails
        shadowOf(me).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "上传失败" }
        // A failed upload must never reach the head update request.
        assertTrue(Host.server.requests("api/myData/updateMyHeadThumb").isEmpty())
    }
}
