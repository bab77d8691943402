/*
 * Tests the car list reached from the My tab: row contents, the expiry warning, its absence for an
 * empty list, and a failed refresh. The fixed screen qualifier gives every run the same screen
 * size. open() clicks the tab's car entry and takes the next activity, so a replacement answer
 * must be installed before open() to affect the first load.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View
import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_my_car.*
import kotlinx.android.synthetic.main.fragment_my.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class MyCarActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        MySession.loggedIn()
    }

    @After
    fun tearDown() = MainScreen.close()

    private fun open(): MyCarActivity {
        MySession.myTab().myCarCtl.performClick()
        return Host.next()
    }

    @Test
    fun theMyTabListsTheCarsAndTheExpiryWarning() {
        val cars = open()
        // The first row's texts are compared in full and in order.
        assertEquals(listOf("浙A12345", "使用中", "租赁有效期：2027-06-30", "可用停车场：科创园地下停车场"), Host.texts(DeskSession.row(cars.myCarRlv, 0)))
        // take(2) limits the second row to its plate and status.
        assertEquals(listOf("浙AD67890", "即将到期"), Host.texts(DeskSession.row(cars.myCarRlv, 1)).take(2))
        assertEquals(View.VISIBLE, cars.warnCtl.visibility)
        assertEquals("您当前有1辆车的车位有效期即将到期，如需继续使用请尽快联系园区运营方续费！", cars.tvWarn.text.toString())
        // The single list request must ask for page 1 with 10 per page.
        assertEquals(listOf("1", "10"), listOf("pageIndex", "pageSize").map { Host.server.requests("api/myCars/myCarsList").single().param(it) })
    }

    @Test
    fun noExpiringCarHidesTheWarning() {
        Host.answer("api/myCars/myCarsList", """{"code":1,"message":"成功","data":{"number":0,"total":0,"Pages":0,"pageIndex":1,"pageSize":10,"list":[]}}""")
        val cars = open()
        // Waiting for the request and then settling ensures the empty answer has been applied
        // before the warning is checked.
        Host.idleUntil { Host.server.requests("api/myCars/myCarsList").isNotEmpty() }
        Host.settle()
        assertEquals(View.GONE, cars.warnCtl.visibility)
    }

    @Test
    fun aFailedRefreshStopsTheSpinner() {
        val cars = open()
        // Reading row 0 first makes the answer swap below follow a first load that produced a row.
        DeskSession.row(cars.myCarRlv, 0)
        val swipe = cars.findViewById<android.support.v4.widget.SwipeRefreshLayout>(com.qs.greentown.modelmain.R.id.swipeRefresh)
        Host.answer("api/myCars/myCarsList", """{"code":5,"message":"车辆暂不可用","data":null}""")
        Host.pull(swipe)
        Host.idleUntil { !swipe.isRefreshing }
        assertEquals("车辆暂不可用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
