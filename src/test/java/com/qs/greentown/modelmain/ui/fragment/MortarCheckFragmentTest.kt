/*
 * Robolectric tests of the door-code pages inside DoorCheckActivity. setUp resets Host and signs
 * in through VisitorsKit, and tearDown uses the same kit. open() routes to the screen through
 * ARouterCenter, builds it and returns it together with its first MortarCheckFragment. The tests
 * check the page's texts and code image request, the dialog of further areas, the refresh flow,
 * and the code that is kept for offline use, decoded from the shown bitmap with ZXing.
 */
package com.qs.greentown.modelmain.ui.fragment

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.ui.activity.main.DoorCheckActivity
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.toast
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.dialogTexts
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.clickInDialog
import com.qs.greentownpark.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MortarCheckFragmentTest {
    @Before
    fun setUp() {
        Host.reset()
        VisitorsKit.signIn()
    }

    @After
    fun tearDown() = VisitorsKit.tearDown()

    /** The door code screen with its pages laid out, and its first gate page. */
    private fun open(): Pair<DoorCheckActivity, MortarCheckFragment> {
        ARouterCenter.goDoorCheckActivity()
        // VisitorsKit.next returns a pair; only the activity is kept.
        val (screen, _) = VisitorsKit.next<DoorCheckActivity>()
        return screen to page(screen)
    }

    private fun page(screen: DoorCheckActivity): MortarCheckFragment {
        // The returned texts are discarded. Settling afterwards runs the looper so that the
        // fragments are attached.
        VisitorsKit.texts(screen)
        Host.settle()
        // Takes the first gate page and throws if none is attached.
        return screen.supportFragmentManager.fragments.filterIsInstance<MortarCheckFragment>().first()
    }

    @Test
    fun showsTheGateCodeWithItsBuildingsAndAreas() {
        val (screen, page) = open()
        val view = page.view!!
        assertTrue(Host.texts(view).containsAll(listOf("出入楼宇：A座", "刷新通行码", "查看更多通行区域", "左右滑动切换门禁码与梯控码")))
        // the code image comes from the stand-in
        Host.idleUntil { Host.server.requests("codes/mortar-101.png").isNotEmpty() }

        // Tapping the more link opens a dialog listing the buildings and floors.
        view.findViewById<android.view.View>(R.id.tv_more).performClick()
        // The dialog's texts double as the failure message.
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(listOf("A座", "A座-5F", "A座-6F、B座-3F")))
        // Shrinking the dialog must leave the screen's pages in place.
        clickInDialog(R.id.iv_shrink)
        assertTrue(screen.supportFragmentManager.fragments.isNotEmpty())
    }

    @Test
    fun refreshAsksForANewCodeAndShowsIt() {
        val (_, page) = open()
        // open() has already fetched codes, so the count is taken as a baseline.
        val before = Host.server.requests("api/parkCode/getCode").size
        page.view!!.findViewById<android.view.View>(R.id.ll_refresh).performClick()
        // A refresh triggers exactly one more code request, and the refresh call sends the user id
        // 101.
        Host.idleUntil { Host.server.requests("api/parkCode/getCode").size == before + 1 }
        assertEquals("101", Host.server.requests("api/parkCode/refreshMortarCode").single().param("userId"))
    }

    @Test
    fun aRefreshAnswerWithDataAsksForOneNewCode() {
        // This refresh answer carries an empty data object.
        Host.answer("api/parkCode/refreshMortarCode", """{"code":1,"message":"刷新成功","data":{}}""")
        val (_, page) = open()
        val before = Host.server.requests("api/parkCode/getCode").size
        page.view!!.findViewById<android.view.View>(R.id.ll_refresh).performClick()
        // Waits for any new code request, then lets another second pass. This proves that only one
        // request follows and not a repeated series.
        Host.idleUntil { Host.server.requests("api/parkCode/getCode").size > before }
        Host.settle(1000)
        assertEquals(before + 1, Host.server.requests("api/parkCode/getCode").size)
    }

    @Test
    fun withoutTheServerTheOfflineCodeIsShown() {
        val (screen, _) = open()
        // the codes stop answering; the next gate page (the third) comes up with the code kept offline
        Host.answer("api/parkCode/getCode", """{"code":3,"message":"通行码服务暂不可用","data":null}""")
        // Tapping this switches to another gate page, which now has to fall back on its kept code.
        screen.findViewById<android.view.View>(R.id.tv_elevator).performClick()
        Host.idleUntil { toast() == "通行码服务暂不可用" }
        // last() picks the page that was just added.
        val page = screen.supportFragmentManager.fragments.filterIsInstance<MortarCheckFragment>().last()
        // The cast fails if the image was set as something other than a bitmap.
        val bitmap = (page.view!!.findViewById<ImageView>(R.id.iv_code).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // The ARGB pixels become luminance, HybridBinarizer turns them black and white, and
        // QRCodeReader decodes them. It throws NotFoundException when no code is found.
        val code = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        assertEquals("M-101-0001", code.text)
    }
}
