/*
 * Tests the feedback list screen with DeskSession logged in, opened either from the first head row
 * of the service tab or by the route "/needLogin/check/proFeedback". They check rows against the
 * default feedbackList answer, the page requested and the add button, then follow the screens
 * opened by a row, by the add button and by the empty-state link. The Config fixes a 360 by 800 dp
 * screen, which decides how many rows are laid out and can be looked up.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.v7.widget.RecyclerView
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentown.modelmain.util.DateUtils
import com.qs.greentown.modelthird.WebActivity
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_pro_feedback.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class ProFeedbackActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        DeskSession.loggedIn()
    }

    @After
    fun tearDown() = MainScreen.close()

    private fun open(): ProFeedbackActivity {
        // navigation() starts the activity, and Host.next returns it.
        ARouter.getInstance().build("/needLogin/check/proFeedback").navigation()
        return Host.next()
    }

    @Test
    fun serviceTabEntryListsMyFeedbackAndOpensIt() {
        val service = DeskSession.serviceTab()
        DeskSession.row(service.view!!.findViewById<RecyclerView>(R.id.headRlv), 0).performClick()
        val list = Host.next<ProFeedbackActivity>()
        // Row 0 reads title, state, content, type and time; the time is the answer's raw
        // millisecond value run through DateUtils, so the expectation follows the formatter.
        assertEquals(listOf("停车场照明不足", "正在处理", "地下车库B区晚上灯太暗", "环境设施", DateUtils.getYearMonthDayHourMinute(1765861200000)),
            Host.texts(DeskSession.row(list.rv_list, 0)))
        assertEquals(listOf("建议增加共享单车停放点", "已处理"), Host.texts(DeskSession.row(list.rv_list, 1)).take(2))
        // The first load asks for page "1".
        assertEquals("1", Host.server.requests("mhapi/feedback/feedbackList").single().param("pageIndex"))
        assertEquals(View.VISIBLE, list.dctv_add.visibility)

        DeskSession.row(list.rv_list, 1).performClick()
        val url = Host.next<WebActivity>().intent.getStringExtra("url")!!
        // The url is passed as the assertion message so a mismatch shows it; a row opens
        // WebActivity for that row's feedId.
        assertTrue(url, url.contains("proDetails?feedId=902"))
        list.dctv_add.performClick()
        Host.next<AddFeedbackActivity>()
    }

    @Test
    fun noFeedbackYetOffersToWriteOne() {
        // An empty fields list with totalPage 0 gives the empty state, where dctv_add is GONE and
        // tv_add inside the empty view leads to AddFeedbackActivity.
        Host.answer("mhapi/feedback/feedbackList", """{"code":1,"message":"成功","data":{"totalPage":0,"currTime":0,"fields":[]}}""")
        val list = open()
        Host.idleUntil { Host.texts(list).contains("暂无投诉建议") }
        assertEquals(View.GONE, list.dctv_add.visibility)
        list.findViewById<View>(R.id.tv_add).performClick()
        Host.next<AddFeedbackActivity>()
    }

    @Test
    fun failedListShowsTheErrorPanel() {
        // Code 3 shows ll_error and toasts the answer's message.
        Host.answer("mhapi/feedback/feedbackList", """{"code":3,"message":"服务繁忙","data":null}""")
        val list = open()
        Host.idleUntil { list.ll_error.visibility == View.VISIBLE }
        assertEquals("服务繁忙", ShadowToast.getTextOfLatestToast())
    }
}
