/*
 * Robolectric tests for the service desk screen. Each test resets Host, signs in through
 * DeskSession, and opens the desk either by its route or from the service tab. It then checks the
 * views against the stubbed replies and the order-list requests the screen sent. lists() reads
 * those requests, so a test can wait on their count and read the typeId, status and paging
 * parameters of the latest one. Host.answer swaps a stub reply, either before the screen opens or
 * before a refresh, to drive the failure paths.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentown.modelmain.util.DateUtils
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_service_dest.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class ServiceDestActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        DeskSession.loggedIn()
        // ServiceDestActivity keeps status and typeId in static fields, so they are cleared before
        // each test. Without this, a filter picked in one test would leak into the next test's
        // first request, which is expected to carry empty values.
        ServiceDestActivity.status = ""
        ServiceDestActivity.typeId = ""
    }

    @After
    fun tearDown() = MainScreen.close()

    /**
     * Opens the desk by its ARouter path instead of the service tab, and takes the screen that
     * this navigation launched.
     */
    private fun open(): ServiceDestActivity {
        ARouter.getInstance().build("/needLogin/serviceDest").navigation()
        return Host.next()
    }

    /**
     * Requests to the order-list endpoint in the order they were sent. Tests compare the size to
     * count loads and read the last entry for the latest filters.
     */
    private fun lists() = Host.server.requests("api/orderServiceApi/getOrderServiceList")

    /**
     * Reads the labels of the first count rows of the filter panel rv_tab. Which labels appear
     * depends on whether the state or the type panel is open.
     */
    private fun options(desk: ServiceDestActivity, count: Int) =
        (0 until count).map { DeskSession.row(desk.rv_tab, it).findViewById<TextView>(R.id.tv_tab).text.toString() }

    @Test
    fun serviceTabEntryOpensTheDeskWithItsCountsAndOrders() {
        val service = DeskSession.serviceTab()
        // The row labelled 服务工作台 in the service tab's company list is the entry that launches the
        // desk.
        DeskSession.row(service.view!!.findViewById<RecyclerView>(R.id.companyRlv), "服务工作台").performClick()
        val desk = Host.next<ServiceDestActivity>()
        val first = DeskSession.row(desk.rv_list, 0)
        // The four counters are, in order, being handled, overdue, handled this week and handled
        // this month, all taken from the stubbed reply.
        assertEquals(listOf("3", "1", "2", "4"),
            listOf(desk.tv_handling, desk.tv_overdue_unresolved, desk.tv_handle_week, desk.tv_handle_month).map { it.text.toString() })
        // A row shows type, state, description, submit time and source. The expected time is built
        // with DateUtils.getDetailDay plus 提交 rather than written as a literal.
        assertEquals(listOf("空调维修", "待处理", "5楼会议室空调不制冷", DateUtils.getDetailDay(1765861200000) + " 提交", "微信提交"),
            Host.texts(first))
        assertEquals(listOf("保洁服务", "待确认"), Host.texts(DeskSession.row(desk.rv_list, 1)).take(2))
        assertEquals("后台添加", Host.texts(DeskSession.row(desk.rv_list, 1)).last())
        val request = lists().single()
        // The opening load asks for page 1 of 10 with neither a type nor a state filter. This
        // relies on the static fields cleared in setUp.
        assertEquals(listOf("", "", "1", "10"), listOf("typeId", "status", "pageIndex", "pageSize").map { request.param(it) })

        DeskSession.row(desk.rv_list, 1).performClick()
        // The second row's order is stubbed with id 502, and tapping it passes that id to the
        // detail screen as the osId extra.
        assertEquals(502, Host.next<ServiceDestDetailActivity>().intent.getIntExtra("osId", 0))
    }

    @Test
    fun stateAndTypeFiltersReloadTheList() {
        val desk = open()
        // The test waits for both the first load and the two order types, because the type panel
        // is built from typeList when it opens.
        Host.idleUntil { lists().size == 1 && desk.typeList.size == 2 }  // the type panel shows the types loaded by then
        desk.tv_order_handling.performClick()
        assertEquals(View.VISIBLE, desk.fl_tab.visibility)
        assertEquals(listOf("待处理", "处理中", "待确认", "已完成", "已取消"), options(desk, 5))
        // Row 2 of the state panel is 待确认, which the request sends as status 3. Nothing is
        // reloaded until tv_tab_ack confirms the choice.
        DeskSession.row(desk.rv_tab, 2).performClick()
        desk.tv_tab_ack.performClick()
        Host.idleUntil { lists().size == 2 }
        assertEquals(listOf("", "3"), listOf("typeId", "status").map { lists().last().param(it) })
        assertEquals("待确认", desk.tv_order_handling.text.toString())
        assertEquals(View.GONE, desk.fl_tab.visibility)

        desk.tv_order_finished.performClick()
        assertEquals(listOf("空调维修", "保洁服务"), options(desk, 2))
        DeskSession.row(desk.rv_tab, 1).performClick()
        Host.pause()
        desk.tv_tab_ack.performClick()
        Host.idleUntil { lists().size == 3 }
        // Type row 1, 保洁服务, goes out as typeId 32, and the status 3 picked earlier is kept, so the
        // two filters combine.
        assertEquals(listOf("32", "3"), listOf("typeId", "status").map { lists().last().param(it) })
        assertEquals("保洁服务", desk.tv_order_finished.text.toString())

        // resetting the state panel drops only the state filter
        desk.tv_order_handling.performClick()
        // Resetting the state panel sends an empty status and restores the 服务状态 label, while
        // typeId 32 stays in place.
        desk.tv_tab_reset.performClick()
        Host.idleUntil { lists().size == 4 }
        assertEquals(listOf("32", ""), listOf("typeId", "status").map { lists().last().param(it) })
        assertEquals("服务状态", desk.tv_order_handling.text.toString())
    }

    @Test
    fun aSecondPageIsAskedForWhileThereIsOne() {
        // The shared stub list is reused with Pages raised from 1 to 2, so the screen sees that a
        // second page exists.
        Host.answer("api/orderServiceApi/getOrderServiceList",
            java.io.File("../stubs/server/data/api/orderServiceApi/getOrderServiceList.json").readText().replace("\"Pages\":1", "\"Pages\":2"))
        val desk = open()
        // A second request with pageIndex 2 arrives without any scroll. After row 3 is reached and
        // the screen settles, the count stays at 2, because no third page exists.
        Host.idleUntil { lists().size == 2 }
        assertEquals("2", lists().last().param("pageIndex"))
        DeskSession.row(desk.rv_list, 3)
        Host.settle()
        assertEquals(2, lists().size)
    }

    @Test
    fun refusedListShowsTheMessage() {
        // A reply with a non-success code must surface its message as a toast and leave the
        // counters at 0.
        Host.answer("api/orderServiceApi/getOrderServiceList", """{"code":3,"message":"无权查看服务工单","data":null}""")
        val desk = open()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "无权查看服务工单" }
        assertEquals("0", desk.tv_handling.text.toString())
    }

    @Test
    fun aFailedRefreshStopsTheSpinner() {
        val desk = open()
        // Reading row 1 first ensures the initial load has finished before the stub is switched to
        // a failure.
        DeskSession.row(desk.rv_list, 1)
        Host.answer("api/orderServiceApi/getOrderServiceList", """{"code":5,"message":"服务工单暂不可用","data":null}""")
        // Pulling swipe_refresh reloads with the failing reply. The test passes only if that
        // failure also turns the spinner off.
        Host.pull(desk.swipe_refresh)
        Host.idleUntil { !desk.swipe_refresh.isRefreshing }
        assertEquals("服务工单暂不可用", ShadowToast.getTextOfLatestToast())
    }
}
