/*
 * Checks that LoginInterceptor lets a guarded route through only for users in confirm state 3. It
 * does this first by calling process directly, then through ARouterCenter, where an unconfirmed
 * user gets the certification dialog instead of the page. intercept writes the confirm state to
 * SharedPref before each call, so no check depends on an earlier one.
 */
package com.qs.greentown.modelmain.arouter

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.login.LoginSteps.nextIntent
import com.qs.greentown.modelmain.ui.activity.login.TypeChooseActivity
import com.qs.greentown.modelthird.WebActivity
import com.qs.greentown.modelmain.util.DialogUtil
import com.qs.greentownpark.host.Host
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoginInterceptorTest {
    @Before
    fun setUp() {
        Host.reset()
        DialogUtil.dismissLoading()  // DialogUtil shows one dialog at a time (static): close one an earlier test left
    }

    /** What the interceptor does with [path] in confirm state [state]: "continue", the interruption's message, or
     *  "" when it does neither. */
    private fun intercept(state: Int, path: String): String {
        SharedPref.newInstance().userConfirmState = state
        var result = ""
        // Postcard takes the path and its group. A path such as "/a/b" splits into "", "a" and
        // "b", so index 1 is the first segment. result is read as soon as process returns, so it
        // only reflects callbacks made during the call; if neither fires, it stays empty.
        LoginInterceptor().process(Postcard(path, path.split("/")[1]), object : InterceptorCallback {
            override fun onContinue(postcard: Postcard?) { result = "continue" }
            override fun onInterrupt(exception: Throwable?) { result = exception!!.message!! }
        })
        return result
    }

    @Test
    fun checkRouteGoesOnOnlyForConfirmedUsers() {
        // States 1, 2 and 4 each interrupt with their own message, and only 3 goes on.
        val check = ARouterConfig.NEED_INTEGRAL
        assertEquals("continue", intercept(3, check))
        assertEquals("未认证", intercept(1, check))
        assertEquals("认证中", intercept(2, check))
        assertEquals("认证驳回", intercept(4, check))
        assertEquals("未认证", intercept(0, check))  // no confirm state (not logged in)
        assertEquals("continue", intercept(1, ARouterConfig.LOGIN_TYPE))  // no check/ in the path
    }

    /** Through the app's router: an unconfirmed user gets the check dialog, a confirmed one the page. */
    @Test
    fun guardedPageShowsTheCheckDialogUntilConfirmed() {
        ARouterCenter.goTypeChooseActivity()
        val screen = Host.next<TypeChooseActivity>()
        // getH5Url puts the page under WEB_URL and appends platform, parkToken, phone and
        // channelId. That gives "…#/roomReservation?platform=Android&parkToken=…", and the same
        // string must come back as the WebActivity extra.
        val url = ApiConfig.getH5Url(screen, "roomReservation")

        SharedPref.newInstance().userConfirmState = 1
        ARouterCenter.goWebActivity(screen, url, 0)
        // The dialog may appear only after queued work runs, so the test waits for a dialog that
        // has the hint view.
        Host.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvHint) != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("该功能面向园区企业人员，完善信息并通过企业认证后即可使用，是否去认证？",
            dialog.findViewById<TextView>(R.id.tvHint).text.toString())
        // tvLeft declines: the dialog closes and no activity is started.
        dialog.findViewById<View>(R.id.tvLeft).performClick()
        assertFalse(dialog.isShowing)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)

        SharedPref.newInstance().userConfirmState = 3
        // Once confirmed, the same call opens WebActivity with the url passed unchanged.
        ARouterCenter.goWebActivity(screen, url, 0)
        val page = nextIntent()
        assertEquals(WebActivity::class.java.name, page.component!!.className)
        assertEquals(url, page.getStringExtra("url"))
    }
}
