/*
 * Exercises the coupon write-off flow. The home screen shows the checker's greeting and counts,
 * and a code query opens a result screen. Confirming there posts the check and closes the result
 * screen with result code 1300, and the home reloads when that result comes back. A history screen
 * lists the checked coupons, and a refresh failure there stops its spinner. The open and
 * openHistory helpers wait for data before returning, so tests start from a loaded screen.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentown.modelmain.ui.activity.main.ParkInfo
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_cancel_after_verification_history.*
import kotlinx.android.synthetic.main.activity_cancel_after_verification_result.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CancelAfterVerificationActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        ParkInfo.signIn()
    }

    @After
    fun tearDown() = MainScreen.close()

    /**
     * Returns the home only once this week's count shows "6", meaning the homePage reply has been
     * applied.
     */
    private fun open(): CancelAfterVerificationActivity {
        ARouter.getInstance().build("/needLogin/cancelAfterVerification").navigation()
        val home = Host.next<CancelAfterVerificationActivity>()
        Host.idleUntil { home.findViewById<TextView>(R.id.tvThisWeekNum).text == "6" }
        return home
    }

    /**
     * Fills the query field and presses query; an empty code is refused on the screen without a
     * request.
     */
    private fun query(home: CancelAfterVerificationActivity, code: String) {
        home.findViewById<EditText>(R.id.etQuery).setText(code)
        home.findViewById<TextView>(R.id.tvQuery).performClick()
    }

    @Test
    fun aCodeIsFoundConfirmedAndTheHomeReloads() {
        val home = open()
        assertEquals("园区咖啡馆的核销员 王五 您好！", home.findViewById<TextView>(R.id.tvHello).text.toString())
        assertEquals("21", home.findViewById<TextView>(R.id.tvThisMonthNum).text.toString())
        query(home, "A1001")
        val result = Host.next<CancelAfterVerificationResultActivity>()
        assertEquals("A1001", Host.server.requests("api/writeOff/searchVerificationCode").single().param("verificationCode"))
        assertEquals(listOf("咖啡兑换券", "中杯", "园区咖啡馆", "A座一楼", "无时间限制"),
            listOf(result.tvTicketName, result.tvTicketDescription, result.tvMerchantName, result.tvMerchantLocation, result.tvTicketDate).map { it.text.toString() })

        result.findViewById<TextView>(R.id.tvConfirm).performClick()
        // The confirm button first asks in a dialog, and only tvYes there leads to the check
        // request.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvYes).performClick()
        Host.idleUntil { Host.server.requests("api/writeOff/check").isNotEmpty() && ParkInfo.dialogTexts().contains("核销成功！") }
        val sent = Host.server.requests("api/writeOff/check").single()
        assertEquals("POST", sent.method)
        assertEquals("A1001", sent.param("verificationCode"))
        // Closing the success dialog sets result 1300 and finishes the result screen.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvClose).performClick()
        assertEquals(1300, shadowOf(result).resultCode)
        assertTrue(result.isFinishing)

        // The result is handed back by hand through the shadow, and the home answers it by
        // requesting homePage a second time.
        shadowOf(home).receiveResult(result.intent, 1300, null)
        Host.idleUntil { Host.server.requests("api/writeOff/homePage").size == 2 }
    }

    @Test
    fun anEmptyCodeIsRefused() {
        val home = open()
        query(home, "")
        Host.settle()
        assertEquals("请输入您要查询的核销码", ShadowToast.getTextOfLatestToast())
        assertTrue(Host.server.requests("api/writeOff/searchVerificationCode").isEmpty())
    }

    @Test
    fun anUnknownCodeShowsItsDialog() {
        // The search reply is set to an error before the home opens, so the query meets it; its
        // message and a close button appear in a dialog.
        Host.answer("api/writeOff/searchVerificationCode", """{"code":5,"message":"核销码不存在！","data":null}""")
        val home = open()
        query(home, "Z9999")
        Host.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true && ParkInfo.dialogTexts().contains("核销码不存在！") }
        assertTrue(ParkInfo.dialogTexts().contains("关闭"))
    }

    /** Opens 核销记录 from the check screen, once its two rows have come. */
    private fun openHistory(): CancelAfterVerificationHistoryActivity {
        open().findViewById<TextView>(R.id.tvHistory).performClick()
        val history = Host.next<CancelAfterVerificationHistoryActivity>()
        // Two rows are expected from the default history reply.
        Host.idleUntil { (history.historyRlv.adapter?.itemCount ?: 0) == 2 }
        return history
    }

    @Test
    fun theHistoryListsTheCheckedCoupons() {
        val history = openHistory()
        // Measuring and laying out the list by hand makes it create row views before their texts
        // are read.
        history.historyRlv.measure(0, 0); history.historyRlv.layout(0, 0, 1080, 1920)
        assertTrue(ParkInfo.texts(history.historyRlv).containsAll(listOf("咖啡兑换券", "中杯", "蛋糕券", "切块")))
    }

    @Test
    fun aFailedRefreshStopsTheSpinner() {
        val history = openHistory()
        // The failing reply replaces the default only after the first history load.
        Host.answer("api/writeOff/getWriteOffRecordList", """{"code":5,"message":"核销记录暂不可用","data":null}""")
        Host.pull(history.swipeRefresh)
        Host.idleUntil { !history.swipeRefresh.isRefreshing }
        assertEquals("核销记录暂不可用", ShadowToast.getTextOfLatestToast())
    }
}
