/*
 * Tests for the service phone screen, which has two lists. Park contacts in rv_contact load from
 * contactList. Service companies in rv_serve load page by page from serveList once tv_serve is
 * tapped. Taps on a row's call and message icons are checked through the Intents handed to the
 * application, read with started(). A failing contacts reply must show ll_error and hide
 * cl_loading.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_service_phone.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class ServicePhoneActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        DeskSession.loggedIn()
    }

    @After
    fun tearDown() = MainScreen.close()

    private fun open(): ServicePhoneActivity {
        ARouter.getInstance().build("/needLogin/servicePhone").navigation()
        return Host.next()
    }

    /**
     * Takes the next Intent started on the application, removing it from Robolectric's queue, so
     * each call reads the Intent of one earlier tap.
     */
    private fun started(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun serviceTabEntryShowsParkContactsToCallOrText() {
        val service = DeskSession.serviceTab()
        DeskSession.row(service.view!!.findViewById<RecyclerView>(R.id.companyRlv), "服务热线").performClick()
        val phones = Host.next<ServicePhoneActivity>()
        val first = DeskSession.row(phones.rv_contact, 0)
        // A contact row shows its title, number, 短信 and 拨打 in that order.
        assertEquals(listOf("物业服务中心-报修咨询", "057188880001", "短信", "拨打"), Host.texts(first))
        assertEquals(listOf("园区安保-24小时值班", "057188880002"), Host.texts(DeskSession.row(phones.rv_contact, 1)).take(2))
        assertEquals("1", Host.server.requests("api/contactInformation/contactList").single().param("pageIndex"))

        first.findViewById<View>(R.id.iv_call).performClick()
        // Calling uses ACTION_DIAL with a tel: URI, which opens the dialer instead of placing the
        // call.
        started().let { assertEquals(listOf(Intent.ACTION_DIAL, "tel:057188880001"), listOf(it.action, it.dataString)) }
        Host.pause()
        first.findViewById<View>(R.id.iv_msg).performClick()
        // Messaging uses ACTION_SENDTO with an smsto: URI for the same number.
        started().let { assertEquals(listOf(Intent.ACTION_SENDTO, "smsto:057188880001"), listOf(it.action, it.dataString)) }
    }

    @Test
    fun serviceTabListsServiceCompaniesPageByPage() {
        Host.answer("mhapi/serve/serveList",
            File("../stubs/server/data/mhapi/serve/serveList.json").readText().replace("\"totalPage\": 1", "\"totalPage\": 2"))
        val phones = open()
        DeskSession.row(phones.rv_contact, 0)
        phones.tv_serve.performClick()
        val second = DeskSession.row(phones.rv_serve, 1)
        assertEquals(listOf("办公室保洁", "洁美家政", "周女士 13500007777", "短信", "拨打"), Host.texts(second))
        // Switching to the service tab hides rv_contact as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, phones.rv_contact.visibility)
        // the second page comes from the service list, not from the contacts
        Host.idleUntil { Host.server.requests("mhapi/serve/serveList").size == 2 }
        // Pages are requested in order, 1 and then 2, while contactList is not asked again.
        assertEquals(listOf("1", "2"), Host.server.requests("mhapi/serve/serveList").map { it.param("pageIndex") })
        assertEquals(1, Host.server.requests("api/contactInformation/contactList").size)
        DeskSession.row(phones.rv_serve, 3)

        second.findViewById<View>(R.id.iv_call).performClick()
        // A service row dials the number taken from its contact field.
        assertEquals("tel:13500007777", started().dataString)
    }

    @Test
    fun failedListShowsTheErrorPanel() {
        Host.answer("api/contactInformation/contactList", """{"code":3,"message":"服务暂不可用","data":null}""")
        val phones = open()
        // The error panel appears only after the failed reply, so the test waits for it before
        // checking the toast.
        Host.idleUntil { phones.ll_error.visibility == View.VISIBLE }
        assertEquals("服务暂不可用", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, phones.cl_loading.visibility)
    }
}
