/*
 * Tests the property service centre order list with OrderSession logged in. open() follows the
 * route and waits until at least three orders are bound. The tests check row texts, the paging
 * requests, the screens that rows and buttons start, the user-confirm gate in front of the route,
 * and the refresh failure path. orderPages() lists the pageIndex of every orderServiceList request
 * in the order sent, for example listOf("1", "2") after one page has been added.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentownpark.host.Host
import com.syrira.greentown.mvpbase.utils.SharedPref
import kotlinx.android.synthetic.main.activity_property_service_center.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PropertyServiceCenterActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        OrderSession.loggedIn()
    }

    /** Opens the property service centre through its route, as the service tab and the home page do. */
    private fun open(): PropertyServiceCenterActivity {
        ARouter.getInstance().build("/needLogin/check/propertyServiceCenter").navigation()
        val center = Host.next<PropertyServiceCenterActivity>()
        // Three items mean the first page's answer has been bound.
        Host.idleUntil { center.rv_list.adapter!!.itemCount >= 3 }
        return center
    }

    private fun orderPages() = Host.server.requests("api/propertyApi/orderServiceList").map { it.param("pageIndex") }

    @Test
    fun myOrdersShowTheirStatesAndLoadTheNextPage() {
        val center = open()
        assertEquals(listOf("水电维修", "待处理", "卫生间水龙头漏水"), Host.texts(OrderSession.row(center.rv_list, 0)).take(3))
        // only the finished order that has no comment yet offers the evaluation
        assertEquals("评价", Host.texts(OrderSession.row(center.rv_list, 1)).last())
        assertEquals(listOf("照明维修", "已取消", "走廊灯不亮"), Host.texts(OrderSession.row(center.rv_list, 2)).take(3))
        // Pages are requested 10 orders at a time.
        assertEquals("10", Host.server.requests("api/propertyApi/orderServiceList")[0].param("pageSize"))
        // scrolling to the end asks for page 2 of the 2 pages, and no page after it
        center.rv_list.scrollToPosition(3)
        // Waiting for both the second request and more than four items makes sure page 2's orders
        // are bound before scrolling to the new last position.
        Host.idleUntil { orderPages() == listOf("1", "2") && center.rv_list.adapter!!.itemCount > 4 }
        center.rv_list.scrollToPosition(center.rv_list.adapter!!.itemCount - 1)
        // After settling there must still be no third request, because the answer reports only two
        // pages.
        Host.settle()
        assertEquals(listOf("1", "2"), orderPages())
    }

    @Test
    fun anOrderOpensItsDetailItsEvaluationAndANewRequest() {
        val center = open()
        OrderSession.row(center.rv_list, 1).performClick()
        // Row 1's order id 302 is passed on as osId.
        assertEquals(302, Host.next<OrderServiceDetailActivity>().intent.getIntExtra("osId", 0))
        OrderSession.row(center.rv_list, 1).findViewById<android.view.View>(R.id.tv_evaluate).performClick()
        val comment = Host.next<OrderServiceCommentActivity>()
        assertEquals(302, comment.intent.getIntExtra("commentServiceOrderId", 0))
        // That order is passed with isFee 1.
        assertEquals(1, comment.intent.getIntExtra("isFee", 0))
        center.tv_service_request.performClick()
        Host.next<OrderServiceTypeActivity>()
    }

    @Test
    fun anUnconfirmedUserIsStoppedBeforeTheCentre() {
        // With userConfirmState 2 the route is blocked, so after a 500 ms settle no activity has
        // been started.
        SharedPref.newInstance().userConfirmState = 2
        ARouter.getInstance().build("/needLogin/check/propertyServiceCenter").navigation()
        Host.settle(500)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun aFailedRefreshStopsTheSpinner() {
        val center = open()
        // The answer is replaced after opening, so only the pull-to-refresh request fails with
        // code 5.
        Host.answer("api/propertyApi/orderServiceList", """{"code":5,"message":"工单暂不可用","data":null}""")
        Host.pull(center.swipe_refresh)
        // The spinner has to stop when a refresh fails as well as when it succeeds.
        Host.idleUntil { !center.swipe_refresh.isRefreshing }
        assertEquals("工单暂不可用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
