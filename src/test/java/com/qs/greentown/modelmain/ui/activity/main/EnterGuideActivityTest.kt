/*
 * Opens the moving-in guide through the router and checks its title and its three tab titles. It
 * also checks that one guide fragment exists for each tid 0, 1 and 2. Each kept page sends its own
 * guideList request, so all three requests are awaited before the fragments are read.
 */
package com.qs.greentown.modelmain.ui.activity.main

import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.ui.fragment.EnterGuideFragment
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_enter_guide.*
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnterGuideActivityTest {
    @Before
    fun setUp() = Host.reset()

    @Test
    fun theGuideHasItsThreeKindsOfMovingIn() {
        ARouterCenter.goEnterGuideActivity()
        val guide = Host.next<EnterGuideActivity>()
        assertEquals("入驻指南", guide.tv_title.text.toString())
        assertEquals(listOf("企业入驻", "商户入驻", "孵化器入驻"), (0 until guide.tabLayout.tabCount).map { guide.tabLayout.getTabAt(it)!!.text.toString() })
        assertEquals(0, guide.view_pager.currentItem)
        Host.idleUntil { Host.server.requests("api/guide/guideList").size == 3 }   // each kept page loads the guide
        // Sorting makes the check independent of the order in which the pages were added to the
        // fragment manager.
        assertEquals(listOf(0, 1, 2), guide.supportFragmentManager.fragments.filterIsInstance<EnterGuideFragment>().map { it.arguments!!.getInt("tid") }.sorted())
    }
}
