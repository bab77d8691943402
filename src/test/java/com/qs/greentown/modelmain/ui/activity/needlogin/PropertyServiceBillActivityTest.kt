/*
 * Tests the bill list of one service order, opened by route with osId 88 as the order detail
 * screen opens it. setUp resets Host and stores a token and mortarUrl in SharedPref instead of
 * logging a session in. Rows are read from billRlv by adapter position, and they are null until
 * laid out, so the tests wait for row 1 before reading. One test follows a bill into its detail
 * screen, and the others cover an empty list and a refused one.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.main.PropertyServiceBillDetailActivity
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
class PropertyServiceBillActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        SharedPref.newInstance().apply { token = "t1"; mortarUrl = "http://mortar.example/" }
    }

    /**
     * Returns null while that position has no view holder yet.
     */
    private fun row(activity: PropertyServiceBillActivity, position: Int): View? =
        activity.findViewById<RecyclerView>(R.id.billRlv).findViewHolderForAdapterPosition(position)?.itemView

    private fun open(): PropertyServiceBillActivity {
        // as the service order's detail screen opens it
        ARouter.getInstance().build("/needLogin/propertyServiceCheckBill").withLong("osId", 88).navigation()
        return Host.next()
    }

    @Test
    fun listsTheOrdersBillsAndOpensOneForConfirming() {
        val bills = open()
        Host.idleUntil { row(bills, 1) != null }
        // The osId extra reaches the list request as the string "88".
        assertEquals("88", Host.server.requests("api/propertyApi/getBillChargeList")[0].param("osId"))
        // Row 0 shows the creator and the amount, with the ￥ sign in front of the answer's 128.5.
        assertEquals(listOf("李师傅", "￥128.5"), row(bills, 0)!!.run {
            listOf(findViewById<TextView>(R.id.tvBillCreator).text.toString(), findViewById<TextView>(R.id.tvAmount).text.toString())
        })
        assertEquals("赵阿姨", row(bills, 1)!!.findViewById<TextView>(R.id.tvBillCreator).text.toString())

        // Clicking row 0 opens the detail with id 501, totalPrice 128.5 and isShowConfirm true.
        row(bills, 0)!!.performClick()
        val detail = Host.next<PropertyServiceBillDetailActivity>()
        assertEquals(501L, detail.intent.getLongExtra("id", 0))
        // A delta of 0.0 demands the exact double.
        assertEquals(128.5, detail.intent.getDoubleExtra("totalPrice", 0.0), 0.0)
        assertTrue(detail.intent.getBooleanExtra("isShowConfirm", false))
    }

    @Test
    fun noBillsShowsTheEmptyText() {
        // An empty data array shows the empty text instead of rows.
        Host.answer("api/propertyApi/getBillChargeList", """{"code":1,"message":"成功","data":[]}""")
        val bills = open()
        Host.idleUntil { Host.texts(bills).contains("当前暂无收费单信息") }
    }

    @Test
    fun refusedListShowsTheMessage() {
        // Code 3 toasts the answer's message.
        Host.answer("api/propertyApi/getBillChargeList", """{"code":3,"message":"服务单不存在","data":null}""")
        open()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "服务单不存在" }
    }
}
