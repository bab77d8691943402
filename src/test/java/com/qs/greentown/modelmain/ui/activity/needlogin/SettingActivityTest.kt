/*
 * Tests for the settings screen, reached from the my tab's setCtl row after MySession signs a user
 * in. Logging out and cancelling the account must both land on LoginActivity and clear stored user
 * data. A refused cancellation must keep the token. The tests also cover the push switch backed by
 * JPushInterface and the privacy link opening WebActivity.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View
import cn.jpush.android.api.JPushInterface
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.login.LoginActivity
import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentown.modelmain.util.DialogUtil
import com.qs.greentown.modelthird.WebActivity
import com.qs.greentownpark.host.Host
import com.syrira.greentown.mvpbase.utils.SharedPref
import kotlinx.android.synthetic.main.activity_setting.*
import kotlinx.android.synthetic.main.fragment_my.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        MySession.loggedIn()
    }

    @After
    fun tearDown() = MainScreen.close()

    private fun open(): SettingActivity {
        // The screen is reached by tapping setCtl on the my tab, not by route.
        MySession.myTab().setCtl.performClick()
        return Host.next()
    }

    @Test
    fun logOutFromTheMyTabClearsTheUserAndOpensLogin() {
        val settings = open()
        assertTrue(Host.texts(settings).containsAll(listOf("设置", "关于我们", "服务协议", "隐私政策", "退出登录")))
        settings.btn_login_out.performClick()
        Host.next<LoginActivity>()
        // Logging out leaves an empty token in SharedPref.
        assertEquals("", SharedPref.newInstance().token)
    }

    @Test
    fun cancellingTheAccountAsksTheParkThenGoesToLogin() {
        val settings = open()
        // Any loading dialog is dismissed before tapping, so getLatestDialog below returns the
        // cancellation prompt.
        DialogUtil.dismissLoading()
        settings.tvCancelAccount.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // tvLeft2 is the button in the prompt that confirms the cancellation.
        dialog.findViewById<View>(R.id.tvLeft2).performClick()
        Host.next<LoginActivity>()
        // The cancellation goes out as a single POST to accountLogout.
        assertEquals("POST", Host.server.requests("api/user/accountLogout").single().method)
        assertTrue(settings.isFinishing)
        // A successful cancellation also resets userConfirmState to 0.
        assertEquals(0, SharedPref.newInstance().userConfirmState)
    }

    @Test
    fun aRefusedCancellationKeepsTheUser() {
        Host.answer("api/user/accountLogout", """{"code":3,"message":"存在未完成的工单，无法注销","data":null}""")
        val settings = open()
        DialogUtil.dismissLoading()
        settings.tvCancelAccount.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvLeft2).performClick()
        // Waiting for the request and then settling gives the refused reply time to act before the
        // checks.
        Host.idleUntil { Host.server.requests("api/user/accountLogout").isNotEmpty() }
        Host.settle()
        assertFalse(settings.isFinishing)
        // The token MySession stored at sign-in survives the refusal.
        assertEquals("token-13812345678", SharedPref.newInstance().token)
    }

    @Test
    fun thePushSwitchStopsAndResumesPush() {
        val settings = open()
        val app = RuntimeEnvironment.getApplication()
        // Push starts enabled. Each tap flips both the switch and JPush's stopped state.
        assertTrue(settings.msgSwitch.isChecked)
        settings.msgSwitch.performClick()
        assertTrue(JPushInterface.isPushStopped(app))
        settings.msgSwitch.performClick()
        assertFalse(JPushInterface.isPushStopped(app))
    }

    @Test
    fun thePrivacyPolicyOpensInTheWebScreen() {
        open().tvPrivate.performClick()
        val web = Host.next<WebActivity>()
        // The privacy link is passed to WebActivity as the url extra.
        assertEquals("http://park.example/yinsizhengce-lc.html", web.intent.getStringExtra("url"))
    }
}
