/*
 * Tests the pay result handling of WXPayEntryActivity by calling onResp directly with a PayResp.
 * The static ApiConfig.WXPayFrom picks what follows a successful payment: with 0 the screen toasts
 * and finishes, with 1 it opens a field order screen chosen by userIsAdmin in the stored user
 * info. A cancelled payment toasts, finishes and sets WXPayFrom back to 0.
 */
package com.qs.greentownpark.wxapi

import android.content.Intent
import com.qs.greentownpark.host.Host
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.SharedPref
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** No WeChat app is here, so a pay result reaches this screen only through the test's own onResp call. */
@RunWith(RobolectricTestRunner::class)
class WXPayEntryActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        // WXPayFrom is static and some tests set it to 1, so each test starts again from 0.
        ApiConfig.WXPayFrom = 0
    }

    private fun answer(errCode: Int): WXPayEntryActivity {
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        // Only errCode is set on the response; onResp runs on the built screen at once.
        entry.onResp(PayResp().apply { this.errCode = errCode })
        return entry
    }

    /**
     * admin lands in userIsAdmin: 0 leads to FieldOrderActivity, 1 to FieldOrderManagerActivity.
     */
    private fun user(admin: Int) {
        SharedPref.newInstance().userInfo = """{"havaCompany":true,"user":{"userName":"王小明","userIsAdmin":$admin}}"""
    }

    /**
     * nextStartedActivity removes the intent it returns, so each start is seen once; null when
     * none is left.
     */
    private fun started(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun paidRechargeSaysSoAndCloses() {
        user(0)
        val entry = answer(BaseResp.ErrCode.ERR_OK)
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast())
        assertTrue(entry.isFinishing)
        // Gives any start posted after onResp time to happen, so the null below means none was
        // made.
        Host.settle()
        assertNull(started())
    }

    @Test
    fun paidFieldReservationOpensTheRecordsForTheUsersRole() {
        ApiConfig.WXPayFrom = 1
        user(0)
        answer(BaseResp.ErrCode.ERR_OK)
        var intent: Intent? = null
        Host.idleUntil { intent = started(); intent != null }
        // Checks the short class name and the isRecord extra, read as text, in one assertion.
        assertEquals(listOf("FieldOrderActivity", "true"), listOf(intent!!.component!!.shortClassName.substringAfterLast('.'), intent!!.extras!!.get("isRecord").toString()))

        // The first intent was already taken by started(), so the wait below sees only the start
        // of this second payment.
        user(1)
        answer(BaseResp.ErrCode.ERR_OK)
        Host.idleUntil { intent = started(); intent != null }
        assertEquals("FieldOrderManagerActivity", intent!!.component!!.shortClassName.substringAfterLast('.'))
    }

    @Test
    fun cancelledPayForgetsWhereItCameFrom() {
        ApiConfig.WXPayFrom = 1
        val entry = answer(BaseResp.ErrCode.ERR_USER_CANCEL)
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast())
        // Cancelling clears where the payment came from, so a later payment does not open the
        // field screens.
        assertEquals(0, ApiConfig.WXPayFrom)
        assertTrue(entry.isFinishing)
    }
}
