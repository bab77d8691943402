/*
 * Tests the park activity list. It covers reaching the list from the home tab's more link, how
 * rows show state, place and sign-up status, paging on scroll, reloading from the filter, opening
 * a row's detail and the empty state after a failed load. Each test signs in through ParkInfo
 * first and closes MainScreen afterwards. open() waits until a known row is shown, so later row
 * lookups find it.
 */
package com.qs.greentown.modelmain.ui.activity.main

import android.view.View
import android.widget.TextView
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.fragment.IndexFragment
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_activity.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ActivityActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        ParkInfo.signIn()
    }

    @After
    fun tearDown() = MainScreen.close()

    private fun open(): ActivityActivity {
        com.qs.greentown.modelmain.arouter.ARouterCenter.goActivityActivity()
        val activities = Host.next<ActivityActivity>()
        // Waits for a known title, so the list holds the first page before any row is looked up.
        Host.idleUntil { ParkInfo.texts(activities.rv_list).contains("创业政策宣讲会") }
        return activities
    }

    @Test
    fun theHomePagesMoreShowsTheActivitiesPageByPage() {
        val index = MainScreen.tab<IndexFragment>(MainScreen.open(), 0)
        index.view!!.findViewById<View>(R.id.tv_hot_more).performClick()
        val activities = Host.next<ActivityActivity>()
        Host.idleUntil { ParkInfo.texts(activities.rv_list).contains("创业政策宣讲会") }
        assertEquals("园区活动", activities.tv_title.text.toString())
        val game = Host.texts(ParkInfo.row(activities.rv_list, "园区篮球友谊赛"))
        assertTrue(game.containsAll(listOf("报名中", "园区体育馆", "园区工会\n篮球协会", "报名")))
        val talk = Host.texts(ParkInfo.row(activities.rv_list, "创业政策宣讲会"))
        assertTrue(talk.containsAll(listOf("进行中", "长期", "线上", "园区服务中心", "已报名")))
        // Scrolling to the last row asks for the next page, pageIndex 2.
        activities.rv_list.scrollToPosition(activities.rv_list.adapter!!.itemCount - 1)
        Host.idleUntil { Host.server.requests("api/parkActivity/parkActivityList").any { it.param("pageIndex") == "2" } }
        // The first request is page 1 of size 10 with state 0.
        assertEquals(listOf("0", "1", "10"), Host.server.requests("api/parkActivity/parkActivityList").first().let { listOf(it.param("state"), it.param("pageIndex"), it.param("pageSize")) })
    }

    @Test
    fun theFilterReloadsTheChosenState() {
        val activities = open()
        activities.iv_choose.performClick()
        assertEquals(View.VISIBLE, activities.cardView.visibility)
        // Choosing this filter option reloads the list with state 2.
        activities.rb_sign.performClick()
        Host.idleUntil { Host.server.requests("api/parkActivity/parkActivityList").any { it.param("state") == "2" } }
        // Runs 400 ms of main-looper time, which is enough for the filter card to be hidden.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
        assertEquals(View.GONE, activities.cardView.visibility)
        // The reload with state 2 starts again from page 1.
        assertEquals("1", Host.server.requests("api/parkActivity/parkActivityList").last { it.param("state") == "2" }.param("pageIndex"))
    }

    @Test
    fun anActivityOpensItsDetail() {
        val activities = open()
        ParkInfo.row(activities.rv_list, "园区篮球友谊赛").performClick()
        val detail = Host.next<ActivityDetailActivity>()
        assertEquals(41L, detail.intent.getLongExtra("id", 0))
        // The detail's url carries the detail route and ends with the row's id, 41.
        assertTrue(detail.intent.getStringExtra("url")!!.let { it.contains("#/activityDetials?") && it.endsWith("&id=41") })
    }

    @Test
    fun aFailedLoadSaysWhy() {
        Host.answer("api/parkActivity/parkActivityList", """{"code":3,"message":"活动列表加载失败","data":null}""")
        com.qs.greentown.modelmain.arouter.ARouterCenter.goActivityActivity()
        val activities = Host.next<ActivityActivity>()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "活动列表加载失败" }
        // After the failed load, the refresh indicator is stopped and the list shows its empty
        // text.
        assertTrue(!activities.swipe_refresh.isRefreshing)
        assertTrue(ParkInfo.texts(activities.rv_list).contains("暂时还没有活动信息哦~"))
    }
}
