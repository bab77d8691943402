/*
 * Checks the friend circle tab of the main screen: its type tabs, posts, paging, likes and
 * reports. setUp opens the main screen, takes tab 3 and waits until at least two post rows are on
 * screen, which the tests then read by child index. Likes toggle through updateZan, and the count
 * shown in brackets moves up and back; a failed like shows the server message and keeps the count.
 * Selecting a type tab and scrolling to the end each send interactionInfoList, with the classifyId
 * or the page index respectively.
 */
package com.qs.greentown.modelmain.ui.fragment

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentown.modelmain.ui.activity.needlogin.CircleReportActivity
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.fragment_friend_circle.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FriendCircleFragmentTest {
    private lateinit var circle: FriendCircleFragment

    @Before
    fun setUp() {
        Host.reset()
        circle = MainScreen.tab(MainScreen.open(), 3)
        Host.idleUntil { circle.rv_list.childCount >= 2 }
    }

    @After
    fun tearDown() = MainScreen.close()

    /**
     * This is a child of the list, not an adapter position, so it reaches only rows that are
     * currently laid out.
     */
    private fun post(i: Int): View = circle.rv_list.getChildAt(i)

    @Test
    fun circleShowsItsTypesAndPostsPageByPage() {
        assertEquals(listOf("全部类别", "二手闲置", "拼车出行"),
            (0 until circle.tabLayout.tabCount).map { circle.tabLayout.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_title).text.toString() })
        val first = Host.texts(post(0))
        assertTrue(first.containsAll(listOf("王小明", "杭州云栖科技有限公司", "#二手闲置#", "出一台九成新的显示器，A座5楼自取", "(4)", "(2)")))
        assertTrue(Host.texts(post(1)).contains("滨江拼车群"))
        // The scroll is repeated inside the wait, each time to the current last item, until a
        // request for page 2 is recorded.
        Host.idleUntil {
            circle.rv_list.scrollToPosition(circle.rv_list.adapter!!.itemCount - 1)
            Host.server.requests("api/interactionInfo/interactionInfoList").any { it.param("pageIndex") == "2" }
        }
        Host.idleUntil { circle.rv_list.adapter!!.itemCount == 5 }   // both pages and the load-more row
        // The first list request, sent for the first tab, uses classifyId "0".
        assertEquals("0", Host.server.requests("api/interactionInfo/interactionInfoList").first().param("classifyId"))
    }

    @Test
    fun likeThenUnlike() {
        val like = post(0).findViewById<CheckBox>(R.id.cb_dianz)
        like.performClick()
        // The row is looked up again on each check rather than kept, so a rebound row is still
        // found.
        Host.idleUntil { post(0).findViewById<CheckBox>(R.id.cb_dianz).text == "(5)" }
        assertTrue(post(0).findViewById<CheckBox>(R.id.cb_dianz).isChecked)
        Host.pause()
        post(0).findViewById<CheckBox>(R.id.cb_dianz).performClick()
        Host.idleUntil { post(0).findViewById<CheckBox>(R.id.cb_dianz).text == "(4)" }
        assertFalse(post(0).findViewById<CheckBox>(R.id.cb_dianz).isChecked)
        // Both clicks sent updateZan for the same post, id 201.
        assertEquals(listOf("201", "201"), Host.server.requests("api/interactionInfo/updateZan").map { it.param("interactionInfoId") })
    }

    @Test
    fun aTypeTabLoadsItsPosts() {
        circle.tabLayout.getTabAt(2)!!.select()
        // Selecting tab index 2 sends classifyId "2".
        Host.idleUntil { Host.server.requests("api/interactionInfo/interactionInfoList").any { it.param("classifyId") == "2" } }
    }

    @Test
    fun reportOpensTheReportScreenForThePost() {
        post(1).findViewById<View>(R.id.ivReport).performClick()
        val report = Host.next<CircleReportActivity>()
        // The post id travels as a Long extra, so it is read with getLongExtra.
        assertEquals(202L, report.intent.getLongExtra("infoId", 0))
    }

    @Test
    fun aFailedLikeChangesNothing() {
        Host.answer("api/interactionInfo/updateZan", """{"code":3,"message":"操作太频繁","data":null}""")
        post(0).findViewById<View>(R.id.cb_dianz).performClick()
        Host.idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "操作太频繁" }
        // The count stays at the "(4)" it showed before the click.
        assertEquals("(4)", post(0).findViewById<CheckBox>(R.id.cb_dianz).text.toString())
    }
}
