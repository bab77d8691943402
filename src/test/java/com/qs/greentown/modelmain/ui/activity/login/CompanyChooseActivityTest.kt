/*
 * Checks how an expired login is handled on a screen other than login. A code 2 reply to the
 * company list must show its message, finish the screen, start LoginActivity and wipe the stored
 * user fields.
 */
package com.qs.greentown.modelmain.ui.activity.login

import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.ui.activity.login.LoginSteps.nextIntent
import com.qs.greentownpark.host.Host
import com.syrira.greentown.mvpbase.utils.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CompanyChooseActivityTest {
    @Before
    fun setUp() = Host.reset()

    /** A request answered with code 2 (expired login), here the company list's: the state goes, login comes back. */
    @Test
    fun expiredLoginClearsTheStateAndReturnsToLogin() {
        // Every field asserted at the end is first set to a non-empty or non-zero value, so each
        // reset can be seen.
        SharedPref.newInstance().apply {
            token = "token-13812345678"; phone = "13812345678"; userConfirmState = 3; userInfo = "{}"; userId = 101
        }
        Host.answer("api/user/getCompany", """{"code":2,"message":"登录已过期，请重新登录","data":null}""")
        // The screen is opened through its route, the way the app reaches it, and it sends the
        // company request on its own.
        ARouter.getInstance().build("/login/company").navigation()
        val companies = Host.next<CompanyChooseActivity>()

        assertEquals(LoginActivity::class.java.name, nextIntent().component!!.className)
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast())
        assertTrue(companies.isFinishing)
        SharedPref.newInstance().run {
            assertEquals("", token)
            assertEquals("", phone)
            assertEquals(0, userConfirmState)
            assertEquals("", userInfo)
            assertEquals(0, userId)
        }
    }
}
