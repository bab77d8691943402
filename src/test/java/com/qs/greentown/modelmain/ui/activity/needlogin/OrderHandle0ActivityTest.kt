/*
 * Tests a worker's order list, opened by the route /needLogin/orderHandle0 in the OrderSession
 * login. Every list load is an orderPersonList request whose status parameter picks the tab.
 * statuses() gives those parameters in request order. The tests cover the counters and row texts,
 * switching to the pool, which rows open the detail in pool mode, an expired login, and a failed
 * refresh.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.login.LoginActivity
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_order_handle0.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderHandle0ActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        OrderSession.loggedIn()
    }

    /** Opens a worker's order list through its route, as the service tab's "工单处理" does for a worker. */
    private fun open(): OrderHandle0Activity {
        ARouter.getInstance().build("/needLogin/orderHandle0").navigation()
        val list = Host.next<OrderHandle0Activity>()
        // The list must hold at least two orders before any row is read.
        Host.idleUntil { list.rv_list.adapter!!.itemCount >= 2 }
        return list
    }

    /**
     * The status parameters come back in request order, so the checks can assert the exact order
     * of tab loads.
     */
    private fun statuses() = Host.server.requests("api/orderHandle/orderPersonList").map { it.param("status") }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun aWorkerSeesHisOrdersByStateAndTakesOneFromThePool() {
        val list = open()
        // Opening loads only status 1, with the handling tab selected.
        assertEquals(listOf("1"), statuses())
        assertTrue(list.tv_order_handling.isSelected)
        assertEquals(listOf("3", "1", "6", "21"), listOf(list.tv_handling, list.tv_overdue_unresolved, list.tv_handle_week,
            list.tv_handle_month).map { it.text.toString() })
        val first = OrderSession.row(list.rv_list, 0)
        assertEquals(listOf("水电维修", "紧急", "企业名称：杭州云栖科技有限公司", "情况描述：卫生间水龙头漏水"),
            listOf(R.id.tvServiceType, R.id.tvPriority, R.id.tvCompanyName, R.id.tv_des).map { first.text(it) })
        // A row without a company shows the fallback text in tvCompanyName.
        assertEquals("无企业名称", OrderSession.row(list.rv_list, 1).text(R.id.tvCompanyName))
        list.tv_order_pool.performClick()
        // Switching to the pool adds exactly one request, with status 0, after the first one.
        Host.idleUntil { statuses() == listOf("1", "0") }
        assertEquals(View.VISIBLE, list.v_0.visibility)
        // The pool tab shows v_0. v_1 is INVISIBLE, so it keeps its space.
        assertEquals(View.INVISIBLE, list.v_1.visibility)
        OrderSession.row(list.rv_list, 0).performClick()
        val detail = Host.next<OrderHandleDetail0Activity>()
        assertEquals(listOf(701, 601), listOf("opId", "odId").map { detail.intent.getIntExtra(it, 0) })
        // A row opened from the pool passes isPool true along with opId 701 and odId 601.
        assertTrue(detail.intent.getBooleanExtra("isPool", false))
    }

    @Test
    fun anOrderBeingHandledOpensOutsideThePool() {
        val list = open()
        OrderSession.row(list.rv_list, 1).performClick()
        val detail = Host.next<OrderHandleDetail0Activity>()
        assertEquals(702, detail.intent.getIntExtra("opId", 0))
        // The default given here is true, so reading false proves the extra was set to false for
        // an order being handled.
        assertEquals(false, detail.intent.getBooleanExtra("isPool", true))
    }

    @Test
    fun anExpiredLoginGoesBackToLogin() {
        // The expired-login reply is queued before navigating, so the first load already gets code
        // 2. LoginActivity is checked at once, with no wait.
        Host.answer("api/orderHandle/orderPersonList", """{"code":2,"message":"登录已过期","data":null}""")
        ARouter.getInstance().build("/needLogin/orderHandle0").navigation()
        val list = Host.next<OrderHandle0Activity>()
        assertEquals(LoginActivity::class.java, Host.next<Activity>().javaClass)
        assertTrue(list.isFinishing)
    }

    @Test
    fun aFailedRefreshStopsTheSpinner() {
        val list = open()
        // The failure is queued after the first load, so only the refresh is refused.
        Host.answer("api/orderHandle/orderPersonList", """{"code":5,"message":"工单暂不可用","data":null}""")
        Host.pull(list.swipe_refresh)
        Host.idleUntil { !list.swipe_refresh.isRefreshing }
        assertEquals("工单暂不可用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
