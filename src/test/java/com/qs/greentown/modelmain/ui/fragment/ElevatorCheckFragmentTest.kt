/*
 * Checks the elevator page inside the door check screen opened through ARouterCenter. elevatorPage
 * taps the elevator tab, lays the window out and settles before taking the ElevatorCheckFragment
 * from the fragment manager. With the sample getCode answer, the page shows its floors and its
 * more button opens a dialog listing them. With haveMortarQrCode changed to 0, the gate tab is
 * gone, only the elevator page exists and its swipe tip is hidden.
 */
package com.qs.greentown.modelmain.ui.fragment

import android.view.View
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.ui.activity.main.DoorCheckActivity
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.dialogTexts
import com.qs.greentownpark.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ElevatorCheckFragmentTest {
    @Before
    fun setUp() {
        Host.reset()
        VisitorsKit.signIn()
    }

    @After
    fun tearDown() = VisitorsKit.tearDown()

    private fun elevatorPage(): ElevatorCheckFragment {
        ARouterCenter.goDoorCheckActivity()
        val (screen, _) = VisitorsKit.next<DoorCheckActivity>()
        screen.findViewById<View>(R.id.tv_elevator).performClick()
        // Only the layout matters here: VisitorsKit.texts measures and lays out the whole window
        // at 1080 by 6000 before reading, and its result is dropped.
        VisitorsKit.texts(screen)
        Host.settle()
        return screen.supportFragmentManager.fragments.filterIsInstance<ElevatorCheckFragment>().first()
    }

    @Test
    fun showsTheElevatorCodeWithItsFloors() {
        val page = elevatorPage()
        val view = page.view!!
        assertTrue(Host.texts(view).toString(), Host.texts(view).containsAll(listOf("梯控楼层：A座-5F", "查看更多通行区域")))
        // Waits until the code image has been requested before opening the floor dialog.
        Host.idleUntil { Host.server.requests("codes/elevator-101.png").isNotEmpty() }
        view.findViewById<View>(R.id.tv_more1).performClick()
        assertTrue(dialogTexts().containsAll(listOf("A座", "A座-5F", "A座-6F、B座-3F")))
    }

    @Test
    fun anElevatorCodeAloneShowsNoSwipeHint() {
        VisitorsKit.answerChanged("api/parkCode/getCode", "\"haveMortarQrCode\": 1" to "\"haveMortarQrCode\": 0")
        ARouterCenter.goDoorCheckActivity()
        val (screen, _) = VisitorsKit.next<DoorCheckActivity>()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tv_gate).visibility)
        VisitorsKit.texts(screen)
        Host.settle()
        // single() fails if more than one elevator page was added.
        val page = screen.supportFragmentManager.fragments.filterIsInstance<ElevatorCheckFragment>().single()
        assertEquals(View.INVISIBLE, page.view!!.findViewById<View>(R.id.tv_scroll_tip1).visibility)
    }
}
