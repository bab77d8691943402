/*
 * Tests the news screen: its category tabs, the recommended page with its banner, paged lists per
 * category, the category popup menu, and the failure and empty cases. Each category page is a
 * NewsFragment identified by its id argument: -1 for the recommended page, and 1 and 2 for the two
 * sample categories. page finds a fragment by that id and list returns its rv_list.
 * openRecommended waits until all three pages exist and the first recommended row is drawn.
 * Answers are replaced with Host.answer before the screen opens.
 */
package com.qs.greentown.modelmain.ui.activity.main

import android.support.v7.widget.RecyclerView
import android.view.View
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.ui.fragment.IndexFragment
import com.qs.greentown.modelmain.ui.fragment.NewsFragment
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_news.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NewsActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        ParkInfo.signIn()
    }

    /**
     * Only the first test opens the main screen; for the others close only dismisses a leftover
     * loading dialog.
     */
    @After
    fun tearDown() = MainScreen.close()

    /**
     * Looks up a category page by the id string in its arguments; first throws if that page has
     * not been created yet.
     */
    private fun page(news: NewsActivity, categoryId: String): NewsFragment =
        news.supportFragmentManager.fragments.filterIsInstance<NewsFragment>().first { it.arguments!!.getString("id") == categoryId }

    private fun list(page: NewsFragment): RecyclerView = page.view!!.findViewById(R.id.rv_list)

    private fun tabs(news: NewsActivity) = (0 until news.tabLayout.tabCount).map { news.tabLayout.getTabAt(it)!!.text.toString() }

    private fun openRecommended(): NewsActivity {
        ARouterCenter.goNewsActivity()
        val news = Host.next<NewsActivity>()
        // Waits until all three pages exist and the recommended page shows a known sample
        // headline.
        Host.idleUntil { news.supportFragmentManager.fragments.count { it is NewsFragment } == 3 && ParkInfo.texts(list(page(news, "-1"))).contains("高新企业认定申报指南发布") }
        return news
    }

    @Test
    fun theHomeEntranceOpensItsCategoryWithItsNewsPageByPage() {
        // Tab 0 is the home page, and its entrance list includes the news entrance.
        val index = MainScreen.tab<IndexFragment>(MainScreen.open(), 0)
        val entrances = index.view!!.findViewById<RecyclerView>(R.id.rv_list)
        ParkInfo.row(entrances, "园区资讯").performClick()
        val news = Host.next<NewsActivity>()
        Host.idleUntil { news.supportFragmentManager.fragments.count { it is NewsFragment } == 3 }
        assertEquals("园区要闻", news.tv_title.text.toString())
        assertEquals(listOf("推荐", "园区新闻", "政策解读"), tabs(news))
        assertEquals(1, news.view_pager.currentItem)   // the entrance's type 1 is the category 园区新闻
        val shown = page(news, "1")
        Host.idleUntil { ParkInfo.texts(list(shown)).contains("园区食堂6月起延长营业时间") }
        assertTrue(ParkInfo.texts(list(shown)).containsAll(listOf("B座电梯更换工程完工", "园区新闻")))
        // cl_loading is hidden once the category's first page has arrived.
        assertEquals(View.GONE, shown.view!!.findViewById<View>(R.id.cl_loading).visibility)
        // Page 2 of category 1 is requested without any scroll, while the first request for that
        // category asks for page 1 with 10 rows.
        Host.idleUntil { Host.server.requests("api/infoPublish/infoPublishListByPage").any { it.param("infoClassifyId") == "1" && it.param("pageIndex") == "2" } }
        val first = Host.server.requests("api/infoPublish/infoPublishListByPage").first { it.param("infoClassifyId") == "1" }
        assertEquals(listOf("1", "10"), listOf(first.param("pageIndex"), first.param("pageSize")))
    }

    @Test
    fun theRecommendedPageShowsABannerAndOpensANews() {
        val news = openRecommended()
        assertEquals(0, news.view_pager.currentItem)
        val recommended = list(page(news, "-1"))
        assertTrue(ParkInfo.texts(recommended).containsAll(listOf("园区获评省级数字经济示范园", "政策解读")))
        // The first row of the recommended list holds the banner.
        assertTrue(recommended.getChildAt(0).findViewById<View>(R.id.banner) != null)
        // The recommended news come from a single infoPublishRecomList request.
        assertEquals(1, Host.server.requests("api/infoPublish/infoPublishRecomList").size)
        ParkInfo.row(recommended, "园区获评省级数字经济示范园").performClick()
        val detail = Host.next<NewsDetailActivity>()
        // Id 501 goes as a String extra and is also appended to the url as id=501.
        assertEquals("501", detail.intent.getStringExtra("id"))
        assertTrue(detail.intent.getStringExtra("url")!!.contains("#/newsDetail?") && detail.intent.getStringExtra("url")!!.endsWith("&id=501"))
    }

    @Test
    fun theCategoryMenuMovesToTheChosenCategory() {
        val news = openRecommended()
        // Opening the menu shows a popup and the dimming view_bg behind it.
        news.layout_menu.performClick()
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(menu.isShowing)
        assertEquals(View.VISIBLE, news.view_bg.visibility)
        val categories = menu.contentView.findViewById<RecyclerView>(R.id.rv_list)
        // Waits for the three category rows to be laid out inside the popup.
        Host.idleUntil { categories.childCount == 3 }
        assertEquals(listOf("推荐", "园区新闻", "政策解读"), ParkInfo.texts(categories))
        // Choosing a category selects its page, index 2 here, and closes both the popup and the
        // background.
        ParkInfo.row(categories, "政策解读").performClick()
        assertEquals(2, news.view_pager.currentItem)
        assertTrue(!menu.isShowing)
        assertEquals(View.GONE, news.view_bg.visibility)
    }

    @Test
    fun aFailedCategoryLoadSaysWhy() {
        // A failing answer with code 3 shows its message as a toast and leaves the screen without
        // tabs.
        Host.answer("api/infoClassify/infoClassifyList", """{"code":3,"message":"资讯分类加载失败","data":null}""")
        ARouterCenter.goNewsActivity()
        val news = Host.next<NewsActivity>()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "资讯分类加载失败" }
        assertEquals(0, news.tabLayout.tabCount)
    }

    @Test
    fun anEmptyCategorySaysSo() {
        // Every list request now returns empty, so the category 2 page shows its empty-state text.
        // openRecommended still succeeds because the recommended rows come from a different
        // endpoint.
        Host.answer("api/infoPublish/infoPublishListByPage", """{"code":1,"message":"","data":{"pages":0,"partList":[]}}""")
        val news = openRecommended()
        Host.idleUntil { ParkInfo.texts(list(page(news, "2"))).contains("暂时还没有政策解读内容哦~~") }
    }
}
