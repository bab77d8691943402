/*
 * Tests the company showcase list, reached both from the home page's "more" link and straight
 * through its ARouter path "/main/parkShow". A signed-in sample user is set up before each test,
 * and the main screen is closed after it. The tests check that the first page loads and a second
 * page is requested, starting from pageIndex 1. A company row must open CompanyDetailActivity,
 * which loads its url into a web view and asks for the detail with the same id. A failed list
 * answer must show its message and the empty-list text.
 */
package com.qs.greentown.modelmain.ui.activity.main

import android.view.View
import com.qs.greentown.modelmain.R
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.ui.fragment.IndexFragment
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_park_show.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ParkShowActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        ParkInfo.signIn()
    }

    @After
    fun tearDown() = MainScreen.close()

    @Test
    fun theHomePagesMoreShowsTheCompaniesPageByPage() {
        val index = MainScreen.tab<IndexFragment>(MainScreen.open(), 0)
        index.view!!.findViewById<View>(R.id.tvGoodFirmsMore).performClick()
        val show = Host.next<ParkShowActivity>()
        // Waits for a company that is listed farther down the first page, so the assertions below
        // run on a complete page.
        Host.idleUntil { ParkInfo.texts(show.rv_list).contains("杭州青禾设计有限公司") }
        assertEquals("企业展示", show.tv_title.text.toString())
        assertTrue(ParkInfo.texts(show.rv_list).containsAll(listOf("杭州云栖科技有限公司", "让数据更有温度", "设计改变生活")))
        // The second page is requested on its own after the first. first() is then the initial
        // request and must carry pageIndex 1.
        Host.idleUntil { Host.server.requests("api/enterprise/getEnterpriseList").any { it.param("pageIndex") == "2" } }
        assertEquals("1", Host.server.requests("api/enterprise/getEnterpriseList").first().param("pageIndex"))
    }

    @Test
    fun aCompanyOpensItsPage() {
        // Opened by route path with no main screen behind it. This shows that the screen loads its
        // list without the home page.
        ARouter.getInstance().build("/main/parkShow").navigation()
        val show = Host.next<ParkShowActivity>()
        Host.idleUntil { ParkInfo.texts(show.rv_list).contains("杭州云栖科技有限公司") }
        ParkInfo.row(show.rv_list, "杭州云栖科技有限公司").performClick()
        val company = Host.next<CompanyDetailActivity>()
        assertEquals(81L, company.intent.getLongExtra("id", 0))
        val url = company.intent.getStringExtra("url")!!
        assertTrue(url, url.contains("#/enterpriseDetails?") && url.endsWith("&id=81"))
        // ParkInfo.loadedUrl searches the window for the first android WebView and reads the
        // address it loaded last. That address must equal the url extra.
        assertEquals(url, ParkInfo.loadedUrl(company))
        Host.idleUntil { Host.server.requests("api/enterprise/getEnterpriseDetail").isNotEmpty() }
        // single() also asserts that the detail was requested exactly once.
        assertEquals("81", Host.server.requests("api/enterprise/getEnterpriseDetail").single().param("id"))
    }

    @Test
    fun aFailedLoadSaysWhy() {
        // The failing answer is set before navigation, so the first list request fails; its
        // message must appear as the latest toast.
        Host.answer("api/enterprise/getEnterpriseList", """{"code":3,"message":"企业列表加载失败","data":null}""")
        ARouter.getInstance().build("/main/parkShow").navigation()
        val show = Host.next<ParkShowActivity>()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "企业列表加载失败" }
        assertTrue(ParkInfo.texts(show.rv_list).contains("暂时还没有对应的公司"))
    }
}
