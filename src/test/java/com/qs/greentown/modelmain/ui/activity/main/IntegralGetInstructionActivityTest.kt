/*
 * Opens the points-instruction screen by its raw ARouter path. It then checks the title and the
 * instruction text loaded from pointsGainInstruction. The text is read only after it becomes
 * non-empty, and exactly one request must have been sent.
 */
package com.qs.greentown.modelmain.ui.activity.main

import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_integral_get_instruction.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IntegralGetInstructionActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        ParkInfo.signIn()
    }

    /**
     * No main screen is opened here; close only dismisses a leftover loading dialog.
     */
    @After
    fun tearDown() = MainScreen.close()

    @Test
    fun theWaysToEarnPointsAreShown() {
        // Navigates by the path string rather than through ARouterCenter, so the registration of
        // /main/integralGetInstruction is exercised as well.
        ARouter.getInstance().build("/main/integralGetInstruction").navigation()
        val page = Host.next<IntegralGetInstructionActivity>()
        Host.idleUntil { page.tvContent.text.isNotEmpty() }
        assertEquals("积分获取说明", page.tv_title.text.toString())
        assertTrue(page.tvContent.text.toString().contains("每日签到得5积分"))
        assertTrue(page.tvContent.text.toString().contains("参加园区活动得20积分"))
        assertEquals(1, Host.server.requests("api/myPoints/pointsGainInstruction").size)
    }
}
