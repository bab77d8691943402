/*
 * Tests the login screen against the test server. Sending a code posts the phone and the chosen
 * park's channel, then runs a 60-second countdown on the button. A successful login stores the
 * reply's user data and moves on to the main screen or to the type choice. The inputs are checked
 * in a fixed order before anything is sent, and a cancelled account only gets a dialog. Most tests
 * first open login and pick a park through LoginSteps, because the chosen park decides the channel
 * and the address that requests go to.
 */
package com.qs.greentown.modelmain.ui.activity.login

import android.view.View
import android.widget.TextView
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.login.LoginSteps.choosePark
import com.qs.greentown.modelmain.ui.activity.login.LoginSteps.logIn
import com.qs.greentown.modelmain.ui.activity.login.LoginSteps.loginReply
import com.qs.greentown.modelmain.ui.activity.login.LoginSteps.nextIntent
import com.qs.greentown.modelmain.ui.activity.login.LoginSteps.openLogin
import com.qs.greentownpark.host.Host.pause
import com.qs.greentown.modelmain.ui.activity.main.MainActivity
import com.qs.greentown.modelmain.util.DialogUtil
import com.qs.greentownpark.host.Host
import com.syrira.greentown.mvpbase.utils.SharedPref
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /** The countdown's clock (Rx's computation scheduler). */
    private val clock = TestScheduler()

    @Before
    fun setUp() {
        Host.reset()
        DialogUtil.dismissLoading()  // DialogUtil shows one dialog at a time (static): close one an earlier test left
        // Every use of the computation scheduler now gets the TestScheduler, so the countdown
        // moves only when the test moves the clock; this is set in setUp, before any screen is
        // opened.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun getCodeSendsPhoneAndParkThenCountsDown() {
        val login = openLogin()
        choosePark(login, 1)
        login.findViewById<TextView>(R.id.et_phone).text = "13812345678"
        val send = login.findViewById<TextView>(R.id.tv_send)
        send.performClick()
        // Waits for the success toast, so the send request has been answered before it is
        // inspected.
        Host.idleUntil { toast() == "发送成功" }

        val sent = Host.server.requests("api/user/sendCode").single()
        assertEquals("POST", sent.method)
        assertEquals("13812345678", sent.param("phone"))
        // 12 is the channel of the park at index 1, sent as a string parameter.
        assertEquals("12", sent.param("channelId"))

        // triggerActions runs what is due at clock time zero, and the first tick shows 60S with
        // the button disabled; settle lets the main thread apply it.
        clock.triggerActions(); Host.settle(50)
        assertEquals("60S", send.text.toString())
        assertFalse(send.isEnabled)
        // After 59 more seconds the label reaches 1S; one more second, 60 in all, ends the
        // countdown and restores both the label and the button.
        clock.advanceTimeBy(59, TimeUnit.SECONDS); Host.settle(50)
        assertEquals("1S", send.text.toString())
        clock.advanceTimeBy(1, TimeUnit.SECONDS); Host.settle(50)
        assertEquals("获取", send.text.toString())
        assertTrue(send.isEnabled)
    }

    @Test
    fun tenDigitPhoneShowsItsMessageAndSendsNothing() {
        val login = openLogin()
        choosePark(login, 1)
        // Ten digits, one short of the eleven the other tests use, fail the phone check before any
        // request.
        login.findViewById<TextView>(R.id.et_phone).text = "1381234567"
        login.findViewById<View>(R.id.tv_send).performClick()
        assertEquals("请输入正确的手机号", toast())
        // Settling first makes an empty request list mean nothing was sent, rather than that a
        // request had not arrived yet.
        Host.settle()
        assertTrue(Host.server.requests("api/user/sendCode").isEmpty())
    }

    @Test
    fun logInStoresTheUserAndOpensTheMainScreen() {
        val login = openLogin()
        choosePark(login, 1)
        logIn(login)

        assertEquals(MainActivity::class.java.name, nextIntent().component!!.className)
        assertTrue(login.isFinishing)
        val sent = Host.server.requests("api/user/login").single()
        assertTrue(sent.host.startsWith("127.0.0.1"))  // the chosen park's address, not the default one
        assertEquals("13812345678", sent.param("phone"))
        assertEquals("246810", sent.param("phoneCode"))
        assertEquals(SharedPref.newInstance().deviceId, sent.param("deviceId"))
        // A login is followed by exactly one user-detail request.
        assertEquals(1, Host.server.requests("api/myData/getUserDetail").size)
        SharedPref.newInstance().run {
            assertEquals("token-13812345678", token)
            assertEquals("13812345678", phone)
            assertEquals(12L, channelId)
            // The stored base address is the chosen park's, the test server's, and not the default
            // host.
            assertEquals(Host.server.base(), baseUrl)
            assertEquals(3, userConfirmState)
            assertTrue(userInfo.contains("王小明"))
        }
    }

    @Test
    fun firstLoginGoesToTheTypeChoice() {
        // isLogin 2 with confirm state 1 routes to TypeChooseActivity instead of the main screen.
        Host.answer("api/user/login", loginReply(isLogin = 2, confirmState = 1))
        val login = openLogin()
        choosePark(login, 0)
        logIn(login)
        assertEquals(TypeChooseActivity::class.java.name, nextIntent().component!!.className)
        // loginReply carries userChannelId 12, yet 11 is stored, so the stored channel follows the
        // park chosen at index 0.
        assertEquals(11L, SharedPref.newInstance().channelId)
    }

    @Test
    fun loginChecksPhoneParkCodeAndAgreementInTurn() {
        val login = openLogin()
        val button = login.findViewById<View>(R.id.btn_login)
        val phone = login.findViewById<TextView>(R.id.et_phone)
        val code = login.findViewById<TextView>(R.id.et_code)

        // Each tap fixes only the previous complaint, so the toasts show the check order: phone,
        // park, code, agreement.
        phone.text = "1381234567"
        button.performClick()
        assertEquals("请输入正确的手机号", toast())
        phone.text = "13812345678"
        pause(); button.performClick()
        assertEquals("请选择渠道", toast())
        choosePark(login, 1)
        pause(); button.performClick()
        assertEquals("请输入验证码", toast())
        code.text = "246810"
        pause(); button.performClick()
        assertEquals("请同意服务协议与隐私政策", toast())

        Host.settle()
        // None of the four rejected taps sent a login request.
        assertTrue(Host.server.requests("api/user/login").isEmpty())
    }

    @Test
    fun cancelledAccountShowsItsDialogAndStaysOnLogin() {
        Host.answer("api/user/login", """{"code":0,"message":"账号已注销","data":null}""")
        val login = openLogin()
        choosePark(login, 1)
        logIn(login)
        // Waits for a dialog that has tvHint2, because right after the tap the latest dialog may
        // still be a different one.
        Host.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvHint2) != null }

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("账号已被注销，如需重新登录请联系园区运营方处理",
            dialog.findViewById<TextView>(R.id.tvHint2).text.toString())
        dialog.findViewById<View>(R.id.tvLeft2).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(login.isFinishing)
        // The left button only closes the dialog: nothing is started and login stays open.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        // A code 0 reply stores no token.
        assertEquals("", SharedPref.newInstance().token)
    }
}
