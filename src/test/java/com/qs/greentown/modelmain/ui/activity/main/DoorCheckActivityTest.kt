/*
 * Opens the door-code screen through the router, with a user signed in by VisitorsKit. It checks
 * the screen's requests, the offline codes cached in SharedPref, and the gate and elevator tabs.
 * VisitorsKit.next returns the started screen as the first of a pair, and VisitorsKit.tearDown
 * runs after each test. The second test edits one field of the getCode answer with answerChanged
 * before opening, so only the gate code is offered.
 */
package com.qs.greentown.modelmain.ui.activity.main

import android.support.v4.view.ViewPager
import android.view.View
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.click
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.visibilityOf
import com.qs.greentownpark.host.Host
import com.syrira.greentown.mvpbase.utils.SharedPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DoorCheckActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        VisitorsKit.signIn()
    }

    @After
    fun tearDown() = VisitorsKit.tearDown()

    private fun open(): DoorCheckActivity {
        ARouterCenter.goDoorCheckActivity()
        return VisitorsKit.next<DoorCheckActivity>().first
    }

    @Test
    fun showsTheGateAndElevatorCodesAndKeepsTheOfflineOnes() {
        val screen = open()
        val offline = Host.server.requests("api/parkCode/getCodeResource").single()
        // The offline-code request sends isAdmin 0, isConfirm 3 and user 101.
        assertEquals(listOf("0", "3", "101"), listOf(offline.param("isAdmin"), offline.param("isConfirm"), offline.param("userId")))
        assertEquals("101", Host.server.requests("api/parkCode/getCode").first().param("userId"))
        // The offline codes are kept in SharedPref's doorCache, which must now contain the sample
        // code text.
        assertTrue(SharedPref.newInstance().doorCache.contains("M-101-0001"))

        val texts = VisitorsKit.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("园区通行码", "门禁码", "梯控码")))
        val pager = screen.findViewById<ViewPager>(R.id.vp_door_code)
        // The pager's page count comes from the sample codes, and the gate tab starts selected.
        assertEquals(4, pager.adapter!!.count)
        assertTrue(screen.findViewById<View>(R.id.tv_gate).isSelected)
        // Tapping the elevator tab moves the pager to page 1 and moves the selection from gate to
        // elevator.
        screen.click(R.id.tv_elevator)
        assertEquals(1, pager.currentItem)
        assertTrue(screen.findViewById<View>(R.id.tv_elevator).isSelected)
        assertTrue(!screen.findViewById<View>(R.id.tv_gate).isSelected)
    }

    @Test
    fun aUserWithOnlyAGateCodeSeesOnlyTheGateTab() {
        // Changing haveElevatorQrCode from 1 to 0 in the answer hides the elevator tab and leaves
        // a single pager page.
        VisitorsKit.answerChanged("api/parkCode/getCode", "\"haveElevatorQrCode\": 1" to "\"haveElevatorQrCode\": 0")
        val screen = open()
        assertEquals(View.GONE, screen.visibilityOf(R.id.tv_elevator))
        assertEquals(1, screen.findViewById<ViewPager>(R.id.vp_door_code).adapter!!.count)
    }
}
