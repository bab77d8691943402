/*
 * Covers the main screen's start: the version check and its update dialog, the no-update and
 * forced-update cases, and the bottom tabs together with the stored user info. MainScreen.open
 * signs in, starts MainActivity through its route and settles. MainScreen.close destroys it after
 * each test. Version answers are swapped with Host.answer before open, because the check is sent
 * while the screen starts.
 */
package com.qs.greentown.modelmain.ui.activity.main

import android.Manifest
import android.view.View
import android.widget.TextView
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.fragment.MyFragment
import com.qs.greentownpark.host.Host
import com.syrira.greentown.mvpbase.utils.SharedPref
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun setUp() = Host.reset()

    @After
    fun tearDown() = MainScreen.close()

    @Test
    fun startOffersTheNewerVersionAndDownloadsIt() {
        MainScreen.open()
        val request = Host.server.requests("api/user/getVersion").single()
        assertEquals("LC_PARK,android", request.param("appFlag"))
        // The check sends the app's current version, 1.0.
        assertEquals("1.0", request.param("version"))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("发现新版本V2.1.0", dialog.findViewById<TextView>(R.id.tvUpdateTitle).text.toString())
        assertTrue(dialog.findViewById<TextView>(R.id.tvUpdateContent).text.startsWith("1. 首页新增悬浮入口"))
        // Storage permission is granted before the tap, so the download starts instead of asking
        // for the permission.
        Host.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        dialog.findViewById<View>(R.id.tvGoUpdate).performClick()
        // After the tap the dialog shows its downloading state and hides the update button; a
        // request for download/lc_park.apk shows the download began.
        assertEquals("下载中...", dialog.findViewById<TextView>(R.id.tvUpdateState).text.toString())
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tvGoUpdate).visibility)
        Host.idleUntil { Host.server.requests("download/lc_park.apk").isNotEmpty() }
    }

    @Test
    fun noNewerVersionShowsNoDialog() {
        // isUpdate 0 means no dialog appears at all.
        Host.answer("api/user/getVersion", """{"code":1,"message":"","data":{"isUpdate":0,"isNow":0,"version":"1.0","content":"","androidApk":""}}""")
        MainScreen.open()
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun aForcedUpdateCannotBeIgnored() {
        // isNow 1 marks the update as forced, and the dialog then hides its ignore button.
        Host.answer("api/user/getVersion", """{"code":1,"message":"","data":{"isUpdate":1,"isNow":1,"version":"3.0.0","content":"必须更新","androidApk":""}}""")
        MainScreen.open()
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvIgnoreUpdate).visibility)
    }

    @Test
    fun tabsSwitchAndTheUserInfoIsStored() {
        val main = MainScreen.open()
        // The five tab titles are read from each tab's custom view, and MainScreen.bar locates the
        // bar itself.
        assertEquals(listOf("首页", "积分商城", "服务中心", "圈子", "我的"),
            (0..4).map { MainScreen.bar(main).getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_title).text.toString() })
        // Selecting tab 4 shows MyFragment, which draws the user name.
        MainScreen.tab<MyFragment>(main, 4)
        assertEquals(4, main.vp_main.currentItem)
        assertTrue(Host.texts(main).contains("王小明"))
        assertEquals("王小明", main.userInfoData.user.userName)
        // The stored user info includes the company name from the user answer.
        assertTrue(SharedPref.newInstance().userInfo.contains("杭州云栖科技有限公司"))
        assertFalse(main.isFinishing)
    }
}
