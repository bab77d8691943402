/*
 * Checks that the service type picker lists the types from the server and passes the chosen one to
 * the new-request screen. It opens by route, waits for three rows, then clicks the second and
 * expects that type's name and id 12 as extras.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_order_service_type.*
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderServiceTypeActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        OrderSession.loggedIn()
    }

    @Test
    fun aChosenTypeOpensTheNewRequestForIt() {
        // the centre's "发起物业服务申请" button opens this route
        ARouter.getInstance().build("/needLogin/orderServiceType").navigation()
        val types = Host.next<OrderServiceTypeActivity>()
        Host.idleUntil { types.serviceRlv.adapter!!.itemCount == 3 }
        assertEquals("服务类型选择", types.tv_title.text.toString())
        // single() also asserts that each type row shows exactly one text.
        assertEquals(listOf("水电维修", "门窗维修", "保洁服务"), (0..2).map { Host.texts(OrderSession.row(types.serviceRlv, it)).single() })
        OrderSession.row(types.serviceRlv, 1).performClick()
        val add = Host.next<AddOrderServiceActivity>()
        assertEquals("门窗维修", add.intent.getStringExtra("orderTypeName"))
        assertEquals(12, add.intent.getIntExtra("osTypeId", 0))
    }
}
