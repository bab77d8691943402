/*
 * Drives the face-entry result screen through its router entry, once with both flags true and once
 * with both false, and checks its texts and what its single button does. When the save succeeded,
 * the button only closes the screen and starts nothing. When it failed, the button starts the
 * photo screen with isAdd false and closes itself. Each test resets Host and signs in first, and
 * cleanup is left to VisitorsKit.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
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

@RunWith(RobolectricTestRunner::class)
class FaceEntryResultActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        VisitorsKit.signIn()
    }

    @After
    fun tearDown() = VisitorsKit.tearDown()

    @Test
    fun aSavedFaceIsConfirmedAndClosed() {
        ARouterCenter.goFaceEntryResultActivity(true, true)
        // next gives the started screen paired with its intent; only the screen is needed here.
        val (screen, _) = VisitorsKit.next<FaceEntryResultActivity>()
        assertTrue(VisitorsKit.texts(screen).containsAll(listOf("我的人脸", "保存成功", "确认并返回")))
        screen.click(R.id.btn_startFaceEntry)
        assertTrue(screen.isFinishing)
        // Null means confirming started no further activity, so the button only finishes the
        // screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun aFailedSaveOffersANewPhoto() {
        ARouterCenter.goFaceEntryResultActivity(false, false)
        val (screen, _) = VisitorsKit.next<FaceEntryResultActivity>()
        assertTrue(VisitorsKit.texts(screen).containsAll(listOf("人脸录入", "保存失败，请重新录入", "重新录入")))
        screen.click(R.id.btn_startFaceEntry)
        val camera = VisitorsKit.nextIntent()
        assertEquals(FacePhotoActivity::class.java.name, camera.component!!.className)
        // The default of true makes this fail when the extra is missing, so the retake must carry
        // isAdd false explicitly.
        assertFalse(camera.getBooleanExtra("isAdd", true))
        assertTrue(screen.isFinishing)
    }
}
