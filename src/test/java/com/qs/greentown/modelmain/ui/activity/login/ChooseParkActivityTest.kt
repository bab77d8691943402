/*
 * Checks the park picker end to end from the login screen. Choosing the park at index 1 must fetch
 * the list from the fixed user-center host with this device's id, close the picker and show the
 * park's name on login. It must also switch ApiConfig's base address and channel to that park's.
 */
package com.qs.greentown.modelmain.ui.activity.login

import android.widget.TextView
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.login.LoginSteps.choosePark
import com.qs.greentown.modelmain.ui.activity.login.LoginSteps.openLogin
import com.qs.greentownpark.host.Host
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChooseParkActivityTest {
    @Before
    fun setUp() = Host.reset()

    @Test
    fun pickedParkShowsOnLoginAndBecomesTheApiAddress() {
        val login = openLogin()
        val parks = choosePark(login, 1)

        // the list came from the fixed host, asked with this device's id
        val asked = Host.server.requests("apps/deviceLog/findLcChannelList").single()
        assertEquals("user-center.park-service.example", asked.host)
        assertEquals(SharedPref.newInstance().deviceId, asked.param("deviceId"))
        assertTrue(Host.texts(parks).containsAll(listOf("星河未来园", "星河科创园")))
        assertTrue(parks.isFinishing)

        assertEquals("星河科创园", login.findViewById<TextView>(R.id.tvChoosePark).text.toString())
        // After the pick, requests go to the test server's address instead of the default host.
        assertEquals(Host.server.base(), ApiConfig.BASE_URL)
        // Index 1 gives channel 12 here; LoginActivityTest shows that index 0 gives 11.
        assertEquals(12L, ApiConfig.CHANNEL_ID)
    }
}
