/*
 * Tests the camera picker screen with a signed-in visitor session from VisitorsKit. openPicker
 * opens the screen and clicks the picker text, then waits for the dialog with its left area list.
 * It also asserts that the camera list was requested with pageIndex 5 and pageSize 8. Choosing an
 * area and then a camera asks for that camera's stream, shows the video, and saves the slot and
 * stream url in SharedPref. A camera without a number is refused and no stream is requested.
 */
package com.qs.greentown.modelmain.ui.activity.main

import android.support.v7.widget.RecyclerView
import android.view.View
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.click
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.textOf
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.visibilityOf
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.toast
import com.qs.greentownpark.host.Host
import com.syrira.greentown.mvpbase.utils.SharedPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SelectVedioActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        VisitorsKit.signIn()
    }

    @After
    fun tearDown() = VisitorsKit.tearDown()

    private fun openPicker(): Pair<SelectVedioActivity, android.app.Dialog> {
        // The second argument, 2, comes back as the saved fourVediosId after a camera is chosen.
        ARouterCenter.goSelectVedioActivity(4, 2)
        val (screen, _) = VisitorsKit.next<SelectVedioActivity>()
        assertTrue(VisitorsKit.texts(screen).containsAll(listOf("智慧安防", "星河科创园")))
        screen.click(R.id.dailog_show_tv)
        // The dialog builds its lists after the click, so the test waits until left_rv can be
        // found in the latest dialog.
        Host.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.left_rv) != null }
        return screen to ShadowDialog.getLatestDialog()
    }

    /**
     * The dialog window is laid out before the click so the row at [position] exists; the pause
     * lets the click's work run.
     */
    private fun clickRow(dialog: android.app.Dialog, list: Int, position: Int) {
        VisitorsKit.layOut(dialog.window!!.decorView)
        VisitorsKit.clickRow(dialog.findViewById<RecyclerView>(list), position)
        Host.pause()
    }

    @Test
    fun picksACameraAndPlaysItsStream() {
        val (screen, dialog) = openPicker()
        val asked = Host.server.requests("api/safe/monitorDataList").single()
        assertEquals(listOf("5", "8"), listOf(asked.param("pageIndex"), asked.param("pageSize")))
        VisitorsKit.layOut(dialog.window!!.decorView)
        // The dialog shows the areas on the left and the first area's cameras on the right, in
        // that order.
        assertEquals(listOf("A座", "停车场", "东门", "大堂"), Host.texts(dialog.window!!.decorView))

        clickRow(dialog, R.id.left_rv, 0)
        VisitorsKit.layOut(dialog.window!!.decorView)
        // Clicking the already-selected first area leaves both lists as they were.
        assertEquals(listOf("A座", "停车场", "东门", "大堂"), Host.texts(dialog.window!!.decorView))
        clickRow(dialog, R.id.right_rv, 0)
        // Waits for both the stream request and the video view turning VISIBLE, since the view
        // shows only after the url is answered.
        Host.idleUntil { Host.server.requests("api/safe/getCameraUrl").isNotEmpty() && screen.visibilityOf(R.id.mVideoView) == View.VISIBLE }
        assertEquals("cam-a-01", Host.server.requests("api/safe/getCameraUrl").single().param("cameraIndexCode"))
        // The picker text becomes the area and camera names joined by "/".
        assertEquals("A座/东门", screen.textOf(R.id.dailog_show_tv))
        assertEquals("选择成功，视频加载中", toast())
        assertEquals(View.GONE, screen.visibilityOf(R.id.select_videoView))
        // the fourth-view layout keeps its slot and stream
        assertEquals("2", SharedPref.newInstance().fourVediosId)
        assertEquals("rtsp://video.park.example/live/cam-a-01", SharedPref.newInstance().fourVediosUrl)
    }

    @Test
    fun aCameraWithoutNumberIsRefused() {
        val (_, dialog) = openPicker()
        clickRow(dialog, R.id.left_rv, 1)
        // The row at position 1 of each list is the camera that the test name calls without a
        // number.
        clickRow(dialog, R.id.right_rv, 1)
        assertEquals("设备异常...", toast())
        assertTrue(Host.server.requests("api/safe/getCameraUrl").isEmpty())
    }
}
