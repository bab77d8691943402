/*
 * Opens the car detail the way a user does, through the first row of the car list, and waits for
 * the plate number before asserting. The detail request must carry vehicleId 41 for that car. The
 * status fields and two park records are checked, then a failed pull-to-refresh must stop the
 * spinner and toast the server message.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_my_car_detail.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class MyCarDetailActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        MySession.loggedIn()
    }

    @After
    fun tearDown() = MainScreen.close()

    /** Opens the first car of 我的车辆, once its number shows. */
    private fun open(): MyCarDetailActivity {
        // Navigates by route path; the list activity is then taken with next.
        ARouter.getInstance().build("/needLogin/myCar").navigation()
        val cars = Host.next<MyCarActivity>()
        DeskSession.row(cars.findViewById(R.id.myCarRlv), 0).performClick()
        val detail = Host.next<MyCarDetailActivity>()
        Host.idleUntil { detail.tvCarNum.text.toString() == "浙A12345" }
        return detail
    }

    @Test
    fun aCarOfTheListShowsItsDetailAndPasses() {
        val detail = open()
        assertEquals("41", Host.server.requests("api/myCars/getCarDetail").single().param("vehicleId"))
        assertEquals(listOf("使用中", "科创园地下停车场", "固定车位", "是"),
            listOf(detail.tvStatus, detail.tvParkName, detail.tvStallType, detail.tvIsInPark).map { it.text.toString() })
        // drop(1) leaves out each record row's first text and compares only the place and
        // direction.
        assertEquals(listOf("东门入口", "进入"), Host.texts(DeskSession.row(detail.carRecordRlv, 0)).drop(1))
        assertEquals(listOf("东门出口", "离开"), Host.texts(DeskSession.row(detail.carRecordRlv, 1)).drop(1))
    }

    @Test
    fun aFailedRefreshStopsTheSpinner() {
        val detail = open()
        // Swapped after open(), so the first load succeeded and only the refresh fails.
        Host.answer("api/myCars/getCarDetail", """{"code":5,"message":"车辆详情暂不可用","data":null}""")
        Host.pull(detail.swipeRefresh)
        Host.idleUntil { !detail.swipeRefresh.isRefreshing }
        assertEquals("车辆详情暂不可用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
