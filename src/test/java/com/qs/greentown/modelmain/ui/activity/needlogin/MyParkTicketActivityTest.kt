/*
 * Tests the park ticket screen, opened by ARouter through the route /needLogin/ticket after
 * ParkInfo.signIn(). The screen has three state tabs, each backed by a TicketFragment whose tid
 * argument selects its list. One test checks the tab titles, the rows of the tid 1 list, and that
 * requests covered states 1, 2 and 3. The other queues a failing reply before opening and waits
 * for its toast.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.v7.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentown.modelmain.ui.activity.main.ParkInfo
import com.qs.greentown.modelmain.ui.fragment.TicketFragment
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_my_park_ticket.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MyParkTicketActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        ParkInfo.signIn()
    }

    @After
    fun tearDown() = MainScreen.close()

    private fun open(): MyParkTicketActivity {
        ARouter.getInstance().build("/needLogin/ticket").navigation()
        // The activity type of Host.next() is inferred from the return type of open().
        return Host.next()
    }

    @Test
    fun parkTicketsShowByState() {
        val tickets = open()
        assertEquals(listOf("未使用", "已使用", "已过期"), (0 until tickets.tabLayout.tabCount).map { tickets.tabLayout.getTabAt(it)!!.text.toString() })
        // The fragment is chosen by its tid argument, not by its position in the fragment manager.
        val unused = tickets.supportFragmentManager.fragments.filterIsInstance<TicketFragment>().first { it.arguments!!.getInt("tid") == 1 }
        val rv = unused.view!!.findViewById<RecyclerView>(R.id.rv_list)
        Host.idleUntil { (rv.adapter?.itemCount ?: 0) >= 3 }
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        assertTrue(ParkInfo.texts(rv).containsAll(listOf("免费停车2小时", "免费停车半天", "限手机号为13812345678的用户使用", "剩余3日", "剩余10日")))
        // Each tab loads its own state, so at least three findParkTickets requests are expected.
        // The set check ignores order and repeats.
        Host.idleUntil { Host.server.requests("api/parkTicket/findParkTickets").size >= 3 }
        assertEquals(setOf("1", "2", "3"), Host.server.requests("api/parkTicket/findParkTickets").map { it.param("state") }.toSet())
    }

    @Test
    fun aFailedLoadShowsTheMessage() {
        // The reply is queued before the screen opens, so the first ticket load fails and its
        // message must show as a toast.
        Host.answer("api/parkTicket/findParkTickets", """{"code":5,"message":"园区券查询失败","data":null}""")
        open()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "园区券查询失败" }
    }
}
