/*
 * Robolectric tests of the service tab (tab 2). Each test opens the main screen on that tab and
 * checks the listed services and where a click leads. Depending on the case, that is a WebActivity
 * with a built url, a route, a request for the user's permission, or, after an expired login, the
 * login screen. Answers that replace the sample data are registered before the tab opens.
 */
package com.qs.greentown.modelmain.ui.fragment

import android.support.v7.widget.RecyclerView
import android.view.View
import com.qs.greentown.modelmain.ui.activity.login.LoginActivity
import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentown.modelthird.WebActivity
import com.qs.greentownpark.host.Host
import com.syrira.greentown.mvpbase.utils.SharedPref
import kotlinx.android.synthetic.main.fragment_service.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.app.Activity

@RunWith(RobolectricTestRunner::class)
class ServiceFragmentTest {
    @Before
    fun setUp() = Host.reset()

    @After
    fun tearDown() = MainScreen.close()

    /**
     * Returns the first laid-out row whose visible texts include text, and throws if none matches.
     */
    private fun row(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { Host.texts(it).contains(text) }

    @Test
    fun theUsersServicesShowAndOpenTheirPages() {
        val service = MainScreen.tab<ServiceFragment>(MainScreen.open(), 2)
        // The company services appear in the sample data's order.
        assertEquals(listOf("企业通讯录", "工单处理", "缴费中心", "会议室预订"),
            (0 until service.companyRlv.childCount).flatMap { Host.texts(service.companyRlv.getChildAt(it)) })
        assertEquals(2, service.headRlv.adapter!!.itemCount)
        row(service.companyRlv, "缴费中心").performClick()
        val url = Host.next<WebActivity>().intent.getStringExtra("url")!!
        assertTrue(url, url.startsWith("http://api.example/payCenter?platform=Android&parkToken=token-13812345678"))
    }

    @Test
    fun aServiceWithoutItsOwnLinkOpensTheServicePage() {
        // A service with isUrl 0 and an empty serviceUrl.
        Host.answer("api/homePage/pmServiceList", """{"code":1,"message":"成功","data":{"companyService":[{"serviceId":"7",
            "serviceName":"保洁预约","isUrl":0,"serviceType":5,"serviceUrl":"","serviceIcon":"","serviceState":1,"num":0}],
            "parkService":[],"recommendService":[]}}""")
        val service = MainScreen.tab<ServiceFragment>(MainScreen.open(), 2)
        row(service.companyRlv, "保洁预约").performClick()
        val url = Host.next<WebActivity>().intent.getStringExtra("url")!!
        // Such a service opens a url that names the service and ends with its id, 7.
        assertTrue(url, url.contains("serviceName") && url.endsWith("&id=7"))
    }

    @Test
    fun anExpiredLoginGoesBackToLogin() {
        // A code 2 answer is treated as an expired login.
        Host.answer("api/homePage/pmServiceList", """{"code":2,"message":"登录已过期","data":null}""")
        val main = MainScreen.open()
        MainScreen.tab<ServiceFragment>(main, 2)
        // Waiting for a plain Activity lets any started screen be compared by class.
        assertEquals(LoginActivity::class.java, Host.next<Activity>().javaClass)
        assertTrue(main.isFinishing)
        // The stored token is emptied.
        assertEquals("", SharedPref.newInstance().token)
    }

    @Test
    fun workOrdersFollowTheUsersPermission() {
        val service = MainScreen.tab<ServiceFragment>(MainScreen.open(), 2)
        row(service.companyRlv, "工单处理").performClick()
        MainScreen.assertRoutedTo("/needLogin/orderHandle1")
        // Opening work orders makes exactly one permission request.
        assertEquals(1, Host.server.requests("api/orderHandle/userPermission").size)
    }
}
