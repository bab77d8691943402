/*
 * Robolectric tests of the company service center list, opened through its ARouter path with the
 * desk session logged in on a 360x800dp screen. The list's first page comes from
 * orderDepartmentList. Each row shows the request's type, state, description and submit date, and
 * the evaluate button appears only on finished requests. Taps on a row, on its evaluate button and
 * on apply each start a further screen, which is taken in turn from Host.next. Other tests change
 * the server's reply to an empty list or to an error.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.DateUtils
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_company_service_center.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class CompanyServiceCenterActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        DeskSession.loggedIn()
    }

    private fun open(): CompanyServiceCenterActivity {
        ARouter.getInstance().build("/needLogin/check/companyServiceCenter").navigation()
        return Host.next()
    }

    @Test
    fun myRequestsAreListedAndOpenDetailEvaluationAndApplying() {
        val center = open()
        val first = DeskSession.row(center.rv_list, 0)
        // The expected date comes from the same DateUtils.getDetailDay call the screen uses, so
        // the check does not depend on how that day is formatted.
        assertEquals(listOf("场地证明", "已完成", "公司搬到A座5楼，需要园区出具场地证明", DateUtils.getDetailDay(1765861200000) + " 提交", "评价"),
            Host.texts(first))
        // a request still being handled cannot be evaluated
        assertEquals(listOf("工商代办", "处理中", "代办公司名称变更", DateUtils.getDetailDay(1765774800000) + " 提交"),
            Host.texts(DeskSession.row(center.rv_list, 1)))
        val request = Host.server.requests("mhapi/propertyApi/orderDepartmentList").single()
        // The first load asks for page 1 with 10 rows.
        assertEquals(listOf("1", "10"), listOf("pageIndex", "pageSize").map { request.param(it) })

        first.performClick()
        // A tap on the row and a tap on its evaluate button pass the same id, 701: the first as
        // odId, the second as commentDepartmentOrderId.
        assertEquals(701, Host.next<CompanyServiceDetailActivity>().intent.getIntExtra("odId", 0))
        first.findViewById<View>(R.id.tv_service_evaluate).performClick()
        assertEquals(701, Host.next<CompanyServiceCommentActivity>().intent.getIntExtra("commentDepartmentOrderId", 0))
        center.tv_apply.performClick()
        Host.next<CompanyServiceTypeActivity>()
    }

    @Test
    fun noRequestsInviteToApply() {
        Host.answer("mhapi/propertyApi/orderDepartmentList", """{"code":1,"message":"成功","data":{"pages":0,"list":[]}}""")
        val center = open()
        // The wait is for the list to become visible; the invitation text and the apply button
        // text are then looked for anywhere on the screen.
        Host.idleUntil { center.rv_list.visibility == View.VISIBLE }
        assertTrue(Host.texts(center).containsAll(listOf("暂无企业服务信息，点击下方按钮快速申请", "申请服务")))
    }

    @Test
    fun aFailedRefreshStopsTheSpinner() {
        val center = open()
        // Waiting for row 1 makes sure the first load has finished before the reply is changed, so
        // only the pull-to-refresh gets the error.
        DeskSession.row(center.rv_list, 1)
        Host.answer("mhapi/propertyApi/orderDepartmentList", """{"code":5,"message":"企业服务暂不可用","data":null}""")
        Host.pull(center.swipe_refresh)
        Host.idleUntil { !center.swipe_refresh.isRefreshing }
        assertEquals("企业服务暂不可用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
