/*
 * Checks the company chooser both as the registration screen opens it and as opened directly by
 * route. It loads the list once, filters rows by the typed text and hands the chosen row back as
 * RESULT_OK with company id, virtual id, park flag and name extras. Once delivered back to the
 * registration screen, the chosen name shows on its select-company view.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.app.Activity
import android.support.v7.widget.RecyclerView
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.click
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.textOf
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.type
import com.qs.greentownpark.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VisitorCompanyChooseActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        VisitorsKit.signIn()
    }

    @After
    fun tearDown() = VisitorsKit.tearDown()

    @Test
    fun listsTheCompaniesAndHandsBackTheOneFound() {
        val add = VisitorsKit.open<AddVisitorReviewActivity>("/needLogin/addVisitorReview")
        add.click(R.id.tvSelectCompany)
        val (screen, intent) = VisitorsKit.next<VisitorCompanyChooseActivity>()
        // Exactly one registerPage request is made when the chooser opens.
        assertEquals(1, Host.server.requests("api/visitorRegister/registerPage").size)
        val texts = VisitorsKit.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("选择拜访企业", "拜访园区运营方", "杭州云栖科技有限公司", "杭州青禾设计有限公司")))

        screen.type(R.id.et_name, "青禾")
        val list = screen.findViewById<RecyclerView>(R.id.rv_list)
        assertEquals(1, list.adapter!!.itemCount)
        VisitorsKit.clickRow(list, 0)
        val result = shadowOf(screen).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // -9 is the default, so a missing extra cannot pass as the expected park flag 0.
        assertEquals(listOf(22, 6, 0), listOf("visitorReviewCompanyId", "virtualId", "visitorReviewIsPark").map { result.getIntExtra(it, -9) })
        assertTrue(screen.isFinishing)
        // Passes the chooser's result to the registration screen through the intent it was started
        // with.
        VisitorsKit.deliver(add, intent, screen)
        assertEquals("杭州青禾设计有限公司", add.textOf(R.id.tvSelectCompany))
    }

    @Test
    fun clearingTheSearchShowsEveryCompanyAndTheParkIsChosenAsThePark() {
        val screen = VisitorsKit.open<VisitorCompanyChooseActivity>("/needLogin/visitorCompanyChoose")
        val list = screen.findViewById<RecyclerView>(R.id.rv_list)
        screen.type(R.id.et_name, "云栖")
        assertEquals(1, list.adapter!!.itemCount)
        // Clearing the text shows 3 rows again after the 1-row filter.
        screen.type(R.id.et_name, "")
        assertEquals(3, list.adapter!!.itemCount)
        // Row 0 of the unfiltered list is the park's own entry, returned with visitorReviewIsPark
        // 1.
        VisitorsKit.clickRow(list, 0)
        val result = shadowOf(screen).resultIntent
        assertEquals(1, result.getIntExtra("visitorReviewIsPark", -9))
        assertEquals("星河科创园运营中心", result.getStringExtra("companyName"))
    }
}
