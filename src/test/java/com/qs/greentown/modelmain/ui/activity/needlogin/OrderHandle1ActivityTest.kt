/*
 * Runs the leader's order-handling list under Robolectric, opening it either from the main
 * screen's service tab or by its route. Each test then waits through loaded until at least two
 * rows are bound. Assertions read the status parameter of every leaderList request through
 * statuses, so the order of those values shows which tab caused each fetch. The main screen is
 * closed after every test.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentown.modelmain.ui.fragment.ServiceFragment
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_order_handle1.*
import kotlinx.android.synthetic.main.fragment_service.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderHandle1ActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        OrderSession.loggedIn()
    }

    @After
    fun tearDown() = MainScreen.close()

    /**
     * The status parameter of each leaderList request, in the order the requests arrived. The all
     * tab sends an empty status, so a first load followed by the wait-ack tab reads as "" then
     * "3".
     */
    private fun statuses() = Host.server.requests("api/orderHandle/leaderList").map { it.param("status") }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Returns the same activity once its adapter holds two or more items, because the row
     * assertions read positions 0 and 1.
     */
    private fun loaded(list: OrderHandle1Activity) = list.also { Host.idleUntil { it.rv_list.adapter!!.itemCount >= 2 } }

    @Test
    fun aLeaderOpensAllOrdersFromTheServiceTab() {
        val service = MainScreen.tab<ServiceFragment>(MainScreen.open(), 2)
        var entry: View? = null
        // The service tab fills its company list asynchronously, so the children are scanned again
        // on each pass until one shows the order-handling label.
        Host.idleUntil {
            entry = (0 until service.companyRlv.childCount).map { service.companyRlv.getChildAt(it) }
                .firstOrNull { Host.texts(it).contains("工单处理") }
            entry != null
        }
        entry!!.performClick()
        val list = loaded(Host.next<OrderHandle1Activity>())
        // A single request with an empty status shows that the screen opened on the all tab and
        // fetched only once.
        assertEquals(listOf(""), statuses())
        assertTrue(list.tv_order_all.isSelected)
        // The four counters are taken from the list answer, separate from the rows.
        assertEquals(listOf("2", "1", "5", "18"), listOf(list.tv_handling, list.tv_overdue_unresolved, list.tv_handle_week,
            list.tv_handle_month).map { it.text.toString() })
        assertEquals(listOf("水电维修", "待处理", "紧急"), listOf(R.id.tvServiceType, R.id.tv_state, R.id.tvPriority)
            .map { OrderSession.row(list.rv_list, 0).text(it) })
        assertEquals("待确认", OrderSession.row(list.rv_list, 1).text(R.id.tv_state))
    }

    @Test
    fun aTabFiltersByStateAndAnOrderOpensItsDetail() {
        ARouter.getInstance().build("/needLogin/orderHandle1").navigation()
        val list = loaded(Host.next<OrderHandle1Activity>())
        list.tv_order_wait_ack.performClick()
        // Comparing the exact pair also proves the tab added one request with status 3 on top of
        // the first load and did not replace it.
        Host.idleUntil { statuses() == listOf("", "3") }
        assertEquals(View.VISIBLE, list.v_3.visibility)
        assertEquals(View.INVISIBLE, list.v_1.visibility)
        OrderSession.row(list.rv_list, 1).performClick()
        assertEquals(603, Host.next<OrderHandleDetail1Activity>().intent.getIntExtra("odId", 0))
    }

    @Test
    fun aFailedRefreshStopsTheSpinner() {
        ARouter.getInstance().build("/needLogin/orderHandle1").navigation()
        val list = loaded(Host.next<OrderHandle1Activity>())
        // The answer is replaced only after the first load, so only the pull-to-refresh gets the
        // error code; the toast then carries the server's message.
        Host.answer("api/orderHandle/leaderList", """{"code":5,"message":"工单列表暂不可用","data":null}""")
        Host.pull(list.swipe_refresh)
        Host.idleUntil { !list.swipe_refresh.isRefreshing }
        assertEquals("工单列表暂不可用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
