/*
 * Tests the property service bill detail, opened through ARouter with a bill id, a total price and
 * an isShowConfirm flag. setUp writes a token and a mortarUrl straight into SharedPref, and it
 * closes the static loading dialog that DialogUtil keeps. open() waits until the item rows exist.
 * A test then confirms through the dialog's right button, swapping the served detail for a
 * confirmed one so the reload hides the button and shows the confirm time. Cancelling sends
 * nothing, and a false flag hides both the button and the time.
 */
package com.qs.greentown.modelmain.ui.activity.main

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.DateUtils
import com.qs.greentown.modelmain.util.DialogUtil
import com.qs.greentownpark.host.Host
import com.syrira.greentown.mvpbase.utils.SharedPref
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PropertyServiceBillDetailActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        SharedPref.newInstance().apply { token = "t1"; mortarUrl = "http://mortar.example/" }
        DialogUtil.dismissLoading()  // DialogUtil shows one dialog at a time (static): close one an earlier test left
    }

    @After
    fun tearDown() = DialogUtil.dismissLoading()

    /** Opens bill 501 as the bill list does (isShowConfirm as given), once its items show. */
    private fun open(isShowConfirm: Boolean): PropertyServiceBillDetailActivity {
        ARouter.getInstance().build("/main/propertyServiceBillDetail")
            .withLong("id", 501).withDouble("totalPrice", 128.5).withBoolean("isShowConfirm", isShowConfirm).navigation()
        val detail = Host.next<PropertyServiceBillDetailActivity>()
        // A holder at adapter position 2 exists only once the list has bound and laid out enough
        // rows. Items are read at positions 1 and 2.
        Host.idleUntil { detail.findViewById<RecyclerView>(R.id.billDetailRlv).findViewHolderForAdapterPosition(2) != null }
        return detail
    }

    /**
     * Reads the name, price and amount texts of the row at [position]. The !! throws if that row
     * is not laid out.
     */
    private fun PropertyServiceBillDetailActivity.item(position: Int): List<String> =
        findViewById<RecyclerView>(R.id.billDetailRlv).findViewHolderForAdapterPosition(position)!!.itemView.let { row ->
            listOf(R.id.tvName, R.id.tvPrice, R.id.tvAmount).map { row.findViewById<TextView>(it).text.toString() }
        }

    /**
     * The detail served after confirming carries confirmStatus 2 and a confirmTime in
     * milliseconds; the item list is unchanged.
     */
    private val confirmed = """{"code":1,"message":"成功","data":{
        "billCharge":{"id":501,"totalPrice":128.5,"createName":"李师傅","confirmStatus":2,"confirmTime":1717200000000},
        "billDetail":[{"itemNumber":1,"itemName":"维修费","itemPrice":"100.00"},{"itemNumber":2,"itemName":"材料费","itemPrice":"14.25"}]}}"""

    @Test
    fun confirmingTheBillSendsItsIdAndShowsItConfirmed() {
        val detail = open(true)
        // The first detail request must carry the bill id as the string "501".
        assertEquals("501", Host.server.requests("api/propertyApi/getBillDetail")[0].param("id"))
        assertEquals(listOf("维修费", "100.00", "1"), detail.item(1))
        assertEquals(listOf("材料费", "14.25", "2"), detail.item(2))
        val texts = Host.texts(detail)
        // The total shows as "￥128.5", formatted from the totalPrice extra.
        assertEquals(true, texts.containsAll(listOf("收费创建人：李师傅", "￥128.5", "确认收费")))

        // The answer is swapped before the click, so the detail reload that follows the confirm
        // gets the confirmed body.
        Host.answer("api/propertyApi/getBillDetail", confirmed)
        detail.findViewById<View>(R.id.tvConfirmed).performClick()
        // tvRight in the confirm dialog confirms the bill; tvLeft cancels, as the next test shows.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvRight).performClick()
        Host.idleUntil { detail.findViewById<View>(R.id.tvConfirmed).visibility == View.GONE }
        val sure = Host.server.requests("api/propertyApi/sureForBillPayment")
        // Confirming must be a POST that carries the bill id.
        assertEquals(listOf("POST", "501"), listOf(sure[0].method, sure[0].param("id")))
        val time = detail.findViewById<TextView>(R.id.tvCreateTime)
        assertEquals(View.VISIBLE, time.visibility)
        // The expected text is built with the same DateUtils.getDetailDay call on the same
        // milliseconds. The assertion therefore follows whatever format and time zone that helper
        // uses.
        assertEquals("收费单确认时间：" + DateUtils.getDetailDay(1717200000000), time.text.toString())
    }

    @Test
    fun cancellingTheConfirmDialogSendsNothing() {
        val detail = open(true)
        detail.findViewById<View>(R.id.tvConfirmed).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvLeft).performClick()
        // Settling gives any request that a cancel might trigger time to go out before the count
        // is checked.
        Host.settle()
        assertEquals(0, Host.server.requests("api/propertyApi/sureForBillPayment").size)
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.tvConfirmed).visibility)
    }

    @Test
    fun noConfirmButtonWhenTheCallerDoesNotAskForIt() {
        val detail = open(false)
        // With isShowConfirm false, neither the confirm button nor the confirm time is shown.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.tvConfirmed).visibility)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.tvCreateTime).visibility)
    }
}
