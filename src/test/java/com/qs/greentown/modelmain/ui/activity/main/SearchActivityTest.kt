/*
 * Tests the home search screen for a signed-in sample user. Opening the screen sends a search with
 * an empty str, and the answer fills the history list. Typing sends a paged search whose results
 * replace the history and highlight the typed word. Clicking a result records it with
 * addSearchRecord before opening its detail. A history entry is checked with checkSearchDetail
 * before it opens, and it is removed when the check says the content is gone. Deleting an entry
 * sends its srId.
 */
package com.qs.greentown.modelmain.ui.activity.main

import android.support.v7.widget.RecyclerView
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.ui.fragment.IndexFragment
import com.qs.greentownpark.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        ParkInfo.signIn()
    }

    @After
    fun tearDown() = MainScreen.close()

    /**
     * These extension properties look the view up again on each access, so they always read the
     * current activity's views.
     */
    private val SearchActivity.history get() = findViewById<RecyclerView>(R.id.rv_history)
    private val SearchActivity.results get() = findViewById<RecyclerView>(R.id.rv_result)
    private val SearchActivity.box get() = findViewById<EditText>(R.id.etSearch)

    /**
     * Returns only once a known history entry is laid out, which means the initial empty search
     * has been answered and bound.
     */
    private fun loaded(search: SearchActivity): SearchActivity {
        Host.idleUntil { ParkInfo.texts(search.history).contains("园区篮球友谊赛") }
        return search
    }

    private fun open(): SearchActivity {
        ARouterCenter.goSearchActivity()
        return loaded(Host.next())
    }

    private fun searches() = Host.server.requests("api/homePage/homePageSearch")

    @Test
    fun typingSearchesAndAResultOpensAfterItIsRecorded() {
        val index = MainScreen.tab<IndexFragment>(MainScreen.open(), 0)
        index.view!!.findViewById<View>(R.id.ivSearch).performClick()
        val search = loaded(Host.next())
        assertTrue(ParkInfo.texts(search.history).containsAll(listOf("搜索历史", "园区获评省级数字经济示范园")))
        // single() asserts that opening sent exactly one search so far, with an empty str.
        assertEquals("", searches().single().param("str"))
        // Replaced before typing, so the typed search gets these two results: a type 0 news item
        // with content id 501 and a type 1 policy with content id 62.
        Host.answer("api/homePage/homePageSearch", """{"code":1,"message":"","data":{"pages":1,"partList":[
            {"searchRecordId":0,"searchRecordName":"园区获评省级数字经济示范园","searchRecordType":0,"searchRecordContentId":501,"searchStr":"示范园"},
            {"searchRecordId":0,"searchRecordName":"示范园区入驻政策","searchRecordType":1,"searchRecordContentId":62,"searchStr":"示范园"}]}}""")
        search.box.setText("示范园")
        // Results and history swap visibility, so the history must be GONE once results show.
        Host.idleUntil { search.results.visibility == View.VISIBLE && ParkInfo.texts(search.results).contains("示范园区入驻政策") }
        assertEquals(View.GONE, search.history.visibility)
        // last() is the typed search; it starts at pageIndex 1 with pageSize 10.
        assertEquals(listOf("示范园", "1", "10"), searches().last().let { listOf(it.param("str"), it.param("pageIndex"), it.param("pageSize")) })
        val title = ParkInfo.row(search.results, "园区获评省级数字经济示范园").findViewById<TextView>(R.id.tv_title).text as Spanned
        val span = title.getSpans(0, title.length, ForegroundColorSpan::class.java).single()
        // The title has 13 characters and the matched word takes its last three. The one colour
        // span therefore covers [10, 13), with the end exclusive.
        assertEquals(listOf(10, 13), listOf(title.getSpanStart(span), title.getSpanEnd(span)))
        ParkInfo.row(search.results, "园区获评省级数字经济示范园").performClick()
        val detail = Host.next<NewsDetailActivity>()
        // The content id reaches NewsDetailActivity as a string extra, not a long.
        assertEquals("501", detail.intent.getStringExtra("id"))
        // The click records exactly one search entry. Its fields repeat the clicked result's name,
        // type, content id and record id 0.
        val added = Host.server.requests("api/homePage/addSearchRecord").single()
        assertEquals(listOf("园区获评省级数字经济示范园", "0", "501", "0"),
            listOf("searchRecordName", "searchRecordType", "searchRecordContentId", "searchRecordId").map { added.param(it) })
    }

    @Test
    fun clearingTheBoxShowsTheHistoryAgain() {
        val search = open()
        search.box.setText("篮球")
        // Two searches are expected: the empty one from opening and the one for the typed word.
        Host.idleUntil { searches().size == 2 && search.results.visibility == View.VISIBLE }
        search.box.setText("")
        // Clearing the box sends a third search with an empty str and shows the history again.
        Host.idleUntil { searches().size == 3 && search.history.visibility == View.VISIBLE }
        assertEquals("", searches().last().param("str"))
    }

    @Test
    fun aHistoryEntryIsCheckedThenOpened() {
        val search = open()
        ParkInfo.row(search.history, "园区篮球友谊赛").performClick()
        val detail = Host.next<ActivityDetailActivity>()
        assertEquals(41L, detail.intent.getLongExtra("id", 0))
        val checked = Host.server.requests("api/homePage/checkSearchDetail").single()
        // The check sends the entry's type, contentId and srId. These come from the history the
        // default answer serves; type 3 opens ActivityDetailActivity.
        assertEquals(listOf("3", "41", "92"), listOf("type", "contentId", "srId").map { checked.param(it) })
    }

    @Test
    fun aHistoryEntryWhoseDetailIsGoneIsDropped() {
        val search = open()
        // A data.message in the check answer marks the content as gone. The screen then shows its
        // own toast text, not the server's.
        Host.answer("api/homePage/checkSearchDetail", """{"code":1,"message":"","data":{"message":"该详情不存在"}}""")
        ParkInfo.row(search.history, "园区篮球友谊赛").performClick()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "对应的内容不存在" }
        Host.idleUntil { !ParkInfo.texts(search.history).contains("园区篮球友谊赛") }
        assertTrue(ParkInfo.texts(search.history).contains("园区获评省级数字经济示范园"))
        // The entry is dropped without navigating; null means no further started activity is
        // queued on the application.
        assertEquals(null, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun aHistoryEntryIsDeleted() {
        val search = open()
        ParkInfo.row(search.history, "园区获评省级数字经济示范园").findViewById<View>(R.id.iv_delete).performClick()
        Host.idleUntil { !ParkInfo.texts(search.history).contains("园区获评省级数字经济示范园") }
        // Deleting sends that entry's srId, 91, and leaves the other entry in the list.
        assertEquals("91", Host.server.requests("api/homePage/delSearchRecord").single().param("srId"))
        assertTrue(ParkInfo.texts(search.history).contains("园区篮球友谊赛"))
    }
}
