/*
 * Tests the collections screen, whose three tabs (news, policies, activities) are each a
 * MyCollectFragment keyed by its "tid" argument 0, 1 or 2. loaded() waits until all three
 * fragments exist and the news and activity lists show a known item, so later lookups by tid and
 * by row text find content. The first test reaches the screen from the My tab and checks tab
 * titles with counts, row fields, and that each collection request asks for page 1. The others
 * open by route and check row clicks and the offer shown when no policy is collected.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.main.ActivityDetailActivity
import com.qs.greentown.modelmain.ui.activity.main.BusinessActivity
import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentown.modelmain.ui.activity.main.NewsDetailActivity
import com.qs.greentown.modelmain.ui.activity.main.ParkInfo
import com.qs.greentown.modelmain.ui.fragment.MyCollectFragment
import com.qs.greentown.modelmain.ui.fragment.MyFragment
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_my_collect.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyCollectActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        ParkInfo.signIn()
    }

    @After
    fun tearDown() = MainScreen.close()

    /**
     * first throws if no fragment has the tid, and view!! requires the fragment's view to exist;
     * call it only after loaded().
     */
    private fun list(collect: MyCollectActivity, kind: Int): RecyclerView =
        collect.supportFragmentManager.fragments.filterIsInstance<MyCollectFragment>()
            .first { it.arguments!!.getInt("tid") == kind }.view!!.findViewById(R.id.rv_list)

    /**
     * Tab titles in tab order, including any count suffix.
     */
    private fun tabs(collect: MyCollectActivity) = (0 until collect.tabLayout.tabCount).map { collect.tabLayout.getTabAt(it)!!.text.toString() }

    private fun open(): MyCollectActivity {
        ARouter.getInstance().build("/needLogin/collect").navigation()
        return loaded(Host.next())
    }

    private fun loaded(collect: MyCollectActivity): MyCollectActivity {
        // All three fragments must exist, and both the news and activity lists must show an item,
        // before the screen counts as loaded.
        Host.idleUntil { collect.supportFragmentManager.fragments.count { it is MyCollectFragment } == 3 && ParkInfo.texts(list(collect, 2)).contains("园区篮球友谊赛") &&
            ParkInfo.texts(list(collect, 0)).contains("园区获评省级数字经济示范园") }
        return collect
    }

    @Test
    fun myPageShowsTheCollectedNewsPoliciesAndActivitiesWithTheirCounts() {
        // Tab index 4 is the My tab, whose collect entry starts the screen.
        val my = MainScreen.tab<MyFragment>(MainScreen.open(), 4)
        my.view!!.findViewById<View>(R.id.collectCtl).performClick()
        val collect = loaded(Host.next())
        assertEquals("我的收藏", collect.tv_title.text.toString())
        // Counts appear in the titles only after the collection answers arrive, hence the wait.
        Host.idleUntil { tabs(collect) == listOf("资讯(2)", "政策(2)", "活动(2)") }
        Host.idleUntil { ParkInfo.texts(list(collect, 0)).containsAll(listOf("园区获评省级数字经济示范园", "园区新闻", "园区食堂6月起延长营业时间")) }
        val policies = list(collect, 1)
        Host.idleUntil { ParkInfo.texts(policies).contains("科技型中小企业研发费用补助") }
        // Rows are found by a text they show, not by position.
        assertEquals("人才政策", ParkInfo.row(policies, "高层次人才安居补贴办法").findViewById<TextView>(R.id.tv_business).text.toString())
        val game = Host.texts(ParkInfo.row(list(collect, 2), "园区篮球友谊赛"))
        // The organizer text holds two lines joined by a newline.
        assertTrue(game.containsAll(listOf("报名中", "长期", "线上", "园区工会\n篮球协会", "报名")))
        // Scrolling to position 2 gets the third activity bound so its texts can be read.
        list(collect, 2).scrollToPosition(2)
        Host.idleUntil { ParkInfo.texts(list(collect, 2)).contains("创业政策宣讲会") }
        assertTrue(Host.texts(ParkInfo.row(list(collect, 2), "创业政策宣讲会")).contains("已报名"))
        listOf("findInfoCollections", "findPolicyCollections", "findActivityCollections").forEach {
            // The endpoint name is the assertion message; the first request of each must ask for
            // page 1.
            assertEquals(it, "1", Host.server.requests("api/collection/$it").first().param("pageIndex"))
        }
    }

    @Test
    fun aCollectedItemOpensItsDetail() {
        val collect = open()
        ParkInfo.row(list(collect, 0), "园区获评省级数字经济示范园").performClick()
        // News ids travel as a string extra, while the activity id below is a long.
        assertEquals("501", Host.next<NewsDetailActivity>().intent.getStringExtra("id"))
        ParkInfo.row(list(collect, 2), "园区篮球友谊赛").performClick()
        assertEquals(41L, Host.next<ActivityDetailActivity>().intent.getLongExtra("id", 0))
    }

    @Test
    fun withNoCollectedPoliciesItOffersThePolicies() {
        // An empty partList with 0 pages makes the policy tab show its offer row.
        Host.answer("api/collection/findPolicyCollections", """{"code":1,"message":"","data":{"pages":0,"partList":[]}}""")
        val collect = open()
        val policies = list(collect, 1)
        Host.idleUntil { ParkInfo.texts(policies).contains("去看看") }
        // The click goes to the add control inside the offer row, not the row itself.
        ParkInfo.row(policies, "去看看").findViewById<View>(R.id.tv_add).performClick()
        // The exact class is compared, so a subclass would not pass.
        assertEquals(BusinessActivity::class.java, Host.next<android.app.Activity>().javaClass)
    }
}
