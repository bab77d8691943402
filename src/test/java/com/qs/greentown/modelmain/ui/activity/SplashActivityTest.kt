/*
 * Drives the splash screen through Robolectric and checks where each launch leads. A first launch
 * hands over to WelcomeActivity with the agreement dialog. Agreeing opens login and clears the
 * first-use flag, while rejecting closes the welcome screen without starting anything. Later
 * launches go to login or to the main screen, depending on whether a token is stored. Each test
 * starts from Host.reset() plus the SharedPref values it sets itself, and launch() must run before
 * any Host.next call because it starts the splash and runs its queued main-thread work.
 */
package com.qs.greentown.modelmain.ui.activity

import android.app.Activity
import android.os.Looper
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.login.LoginActivity
import com.qs.greentown.modelmain.ui.activity.main.MainActivity
import com.qs.greentownpark.host.Host
import com.syrira.greentown.mvpbase.utils.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Before
    fun setUp() = Host.reset()

    private fun launch(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Runs main-looper work due within the next two seconds, so any navigation the splash
        // posts with a delay has happened before the test asks for the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return splash
    }

    @Test
    fun firstLaunchShowsTheAgreementThenLogin() {
        val splash = launch()
        // The splash closes itself once it has handed over, on every launch path.
        assertTrue(splash.isFinishing)
        val welcome = Host.next<Activity>()
        assertEquals(WelcomeActivity::class.java, welcome.javaClass)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // the agreement's links cover the names of the two documents
        val text = dialog.findViewById<android.widget.TextView>(R.id.tvYinSiContent).text.toString()
        // substring(13, 19) takes indices 13 through 18, which is six characters, exactly one
        // bracketed title; the second title starts one character later, at index 20.
        assertEquals("《服务协议》", text.substring(13, 19))
        assertEquals("《隐私政策》", text.substring(20, 26))
        dialog.findViewById<android.view.View>(R.id.tvAgreeYinSi).performClick()
        assertEquals(LoginActivity::class.java, Host.next<Activity>().javaClass)
        // Agreeing turns the first-use flag off, which is the flag the later-launch tests set by
        // hand.
        assertFalse(SharedPref.newInstance().isFirstUse)
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun rejectingTheAgreementLeavesTheApp() {
        launch()
        val welcome = Host.next<Activity>()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tvRejectYinSi).performClick()
        assertTrue(welcome.isFinishing)
        // Rejecting leaves the first-use flag set, and the welcome screen starts no other screen.
        assertTrue(SharedPref.newInstance().isFirstUse)
        assertEquals(null, shadowOf(welcome).nextStartedActivity)
    }

    @Test
    fun laterLaunchWithoutTokenGoesToLogin() {
        // Only the flag is set and no token is stored, so the launch treats the user as logged
        // out.
        SharedPref.newInstance().isFirstUse = false
        launch()
        assertEquals(LoginActivity::class.java, Host.next<Activity>().javaClass)
    }

    @Test
    fun laterLaunchWithTokenGoesToMain() {
        SharedPref.newInstance().apply { isFirstUse = false; token = "t1"; phone = "13800000000" }
        launch()
        assertEquals(MainActivity::class.java, Host.next<Activity>().javaClass)
    }
}
