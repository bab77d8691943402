/*
 * Robolectric tests of the coupon rating screen, reached the way a user gets there. The path goes
 * through the main screen's tab at index 4 and the coupon package, then the rate button of coupon
 * 301 in the list for ticketType 2 and ticketState 2. setUp makes the couponList reply hold two
 * used coupons, one rated and one not, so both button texts appear. The tests check that stars and
 * text are posted to goEvaluation, with a result of state 2. They also check that a photo whose
 * file is gone stops the send with an upload failure toast, and that no star means nothing is
 * sent.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.v7.widget.RecyclerView
import android.view.View
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentown.modelmain.ui.activity.main.ParkInfo
import com.qs.greentown.modelmain.ui.fragment.MyFragment
import com.qs.greentown.modelmain.ui.fragment.TicketPackageInnerFragment
import com.qs.greentown.modelmain.ui.fragment.TicketPackageOuterFragment
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_estimate_ticket.*
import kotlinx.android.synthetic.main.fragment_my.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EstimateTicketActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        // The stand-in answers every state alike; here its coupons are used and not yet rated.
        Host.answer("api/myCoupon/couponList", """{"code":1,"message":"成功","data":{"total":2,"Pages":1,"consumeCount":2,
            "functionCount":0,"pageIndex":1,"pageSize":10,"list":[
            {"commodityName":"咖啡兑换券","verificationCode":"A1001","verificationCodeImg":"","specificationName":"中杯","status":2,
             "channelId":12,"type":1,"userId":101,"isDel":0,"specificationId":1,"validType":1,"isEva":0,"commodityId":81,
             "endTime":0,"merchantId":5,"id":301,"createTime":0},
            {"commodityName":"洗车券","verificationCode":"A1002","verificationCodeImg":"","specificationName":"标准洗","status":2,
             "channelId":12,"type":1,"userId":101,"isDel":0,"specificationId":2,"validType":1,"isEva":1,"commodityId":82,
             "endTime":0,"merchantId":5,"id":302,"createTime":0}]}}""")
    }

    @After
    fun tearDown() = MainScreen.close()

    /** Opens 评价卡券 from the 去评价 button of a used consumption coupon in 我的券包. */
    private fun open(): EstimateTicketActivity {
        // The tab at index 4 of the main screen holds MyFragment.
        val my = MainScreen.tab<MyFragment>(MainScreen.open(), 4)
        my.ticketPackageCtl.performClick()
        val pkg = Host.next<MyTicketPackageActivity>()
        var rv: RecyclerView? = null
        // The package screen nests its fragments, with outer ones per ticketType and inner ones
        // per ticketState in each. The wait finds the ticketType 2 and ticketState 2 list and ends
        // once its adapter holds both coupons.
        Host.idleUntil {
            rv = pkg.supportFragmentManager.fragments.filterIsInstance<TicketPackageOuterFragment>()
                .firstOrNull { it.arguments!!.getInt("ticketType") == 2 }?.childFragmentManager?.fragments
                ?.filterIsInstance<TicketPackageInnerFragment>()?.firstOrNull { it.arguments!!.getInt("ticketState") == 2 }
                ?.view?.findViewById(R.id.ticketPackageRlv)
            (rv?.adapter?.itemCount ?: 0) >= 2
        }
        // The list is measured and laid out by hand to a fixed size, so its rows exist as child
        // views for the text lookups below.
        rv!!.measure(0, 0); rv!!.layout(0, 0, 1080, 1920)
        // Both button texts are shown, so the rated coupon gets a different button from the
        // unrated one.
        assertTrue(ParkInfo.texts(rv!!).containsAll(listOf("去评价", "已评价")))
        // The row is found by the coupon's name, so the tap lands on coupon 301, whose id is
        // checked in the request.
        ParkInfo.row(rv!!, "咖啡兑换券").findViewById<View>(R.id.tvButton).performClick()
        return Host.next()
    }

    @Test
    fun starsAndWordsAreSentAndTheScreenCloses() {
        val rate = open()
        rate.ivStar4.performClick()
        // Four stars show their matching satisfaction label.
        assertEquals("满意", rate.tvSatisfaction.text.toString())
        rate.etComment.setText("咖啡很好喝")
        rate.btnSubmit.performClick()
        // The test waits for both the request and the finish before it reads the single request.
        Host.idleUntil { Host.server.requests("api/myCoupon/goEvaluation").isNotEmpty() && rate.isFinishing }
        val sent = Host.server.requests("api/myCoupon/goEvaluation").single()
        assertEquals(listOf("301", "4", "咖啡很好喝"), listOf(sent.param("id"), sent.param("ratingStars"), sent.param("description")))
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast())
        // The screen returns result code 200 and puts state 2 in its result intent.
        assertEquals(200, shadowOf(rate).resultCode)
        assertEquals(2, shadowOf(rate).resultIntent.getIntExtra("state", 0))
    }

    @Test
    fun aFailedPhotoUploadSaysSoAndSendsNoRating() {
        val rate = open()
        rate.ivStar4.performClick()
        rate.etComment.setText("咖啡很好喝")
        // Tapping row 0 opens the picker; the list then counts 2 items, the picked photo and one
        // more cell.
        Host.pickPicture(rate, "cup.png") { OrderSession.row(rate.imgRlv, 0).performClick() }
        assertEquals(2, rate.imgRlv.adapter!!.itemCount)
        java.io.File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, "cup.png").delete()   // gone before it is sent
        rate.btnSubmit.performClick()
        // The failed upload stops the submit before goEvaluation, so no rating is sent and the
        // screen stays open.
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "上传失败" }
        assertTrue(Host.server.requests("api/myCoupon/goEvaluation").isEmpty())
        assertTrue(!rate.isFinishing)
    }

    @Test
    fun itRefusesToSubmitWithNoStar() {
        val rate = open()
        rate.etComment.setText("还行")
        rate.btnSubmit.performClick()
        // Settling first lets any queued request go out, so the empty list shows that the refusal
        // sent nothing.
        Host.settle()
        assertEquals("请选择您的满意度", ShadowToast.getTextOfLatestToast())
        assertTrue(Host.server.requests("api/myCoupon/goEvaluation").isEmpty())
        assertTrue(!rate.isFinishing)
    }
}
