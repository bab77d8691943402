/*
 * Walks a first login through registration. A login reply with isLogin 2 leads to the type choice,
 * and the user option opens the information form. The company is listed, searched for, confirmed
 * in a dialog and handed back to the form. The form is then filled and submitted, and the success
 * screen leads back to the main screen. The test checks every submitted parameter and that the
 * stored confirm state rises from 1 to 2.
 */
package com.qs.greentown.modelmain.ui.activity.login

import android.content.pm.ActivityInfo
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.login.LoginSteps.choosePark
import com.qs.greentown.modelmain.ui.activity.login.LoginSteps.item
import com.qs.greentown.modelmain.ui.activity.login.LoginSteps.logIn
import com.qs.greentown.modelmain.ui.activity.login.LoginSteps.loginReply
import com.qs.greentown.modelmain.ui.activity.login.LoginSteps.nextIntent
import com.qs.greentown.modelmain.ui.activity.login.LoginSteps.openLogin
import com.qs.greentown.modelmain.ui.activity.main.MainActivity
import com.qs.greentownpark.host.Host
import com.syrira.greentown.mvpbase.utils.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TypeChooseActivityTest {
    @Before
    fun setUp() = Host.reset()

    @Test
    fun firstLoginRegistersThroughCompanyChoiceAndInfoForm() {
        // These two replies replace the sample login and user detail, so the account has confirm
        // state 1 and no company.
        Host.answer("api/user/login", loginReply(isLogin = 2, confirmState = 1))
        Host.answer("api/myData/getUserDetail", """{"code":1,"message":"成功","data":{"havaCompany":false,
            "remindState":0,"channelName":"星河科创园","haveRemind":false,"user":{"userId":101,
            "userMobile":"13812345678","userName":"","companyName":"","userConfirmState":1}}}""")
        val login = openLogin()
        choosePark(login, 1)
        logIn(login)

        val type = Host.next<TypeChooseActivity>()
        type.findViewById<View>(R.id.layout_user).performClick()
        val form = Host.next<MsgPerfectActivity>()

        // the company: the list, a search, a pick confirmed in the dialog, handed back to the form
        form.findViewById<View>(R.id.tv_company).performClick()
        val asked = nextIntent()
        // The company screen is built by hand from the intent the form started, so its result can
        // be relayed to the form afterwards.
        val companies = Robolectric.buildActivity(CompanyChooseActivity::class.java, asked).setup().get()
        val list = companies.findViewById<RecyclerView>(R.id.rv_list)
        // The unfiltered list must show both companies before the search.
        Host.idleUntil { list.adapter!!.itemCount == 2 }
        assertTrue(Host.texts(companies).containsAll(listOf("杭州云栖科技有限公司", "杭州青禾设计有限公司")))
        companies.findViewById<TextView>(R.id.et_name).text = "青禾"
        // Typing into the name field sends a company request with str set to the typed text.
        Host.idleUntil { Host.server.requests("api/user/getCompany").any { it.param("str") == "青禾" } }
        // Settles after the search so the list is no longer changing when row 1 is laid out and
        // tapped.
        Host.settle()
        item(list, 1).performClick()
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals("是否确认选择企业为杭州青禾设计有限公司？", confirm.findViewById<TextView>(R.id.tv_msg).text.toString())
        confirm.findViewById<View>(R.id.tv_sure).performClick()
        assertTrue(companies.isFinishing)
        // Relays the company screen's result code and intent to the form, as the framework would
        // do on return.
        shadowOf(form).receiveResult(asked, shadowOf(companies).resultCode, shadowOf(companies).resultIntent)
        assertEquals("杭州青禾设计有限公司", form.findViewById<TextView>(R.id.tv_company).text.toString())

        // name, gender from its pop-up, birthday from the date picker, ID card; then submit
        form.findViewById<TextView>(R.id.et_name).text = "李雷"
        form.findViewById<View>(R.id.tvSex).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            .findViewById<View>(R.id.btnMan).performClick()
        form.findViewById<View>(R.id.tvBirthday).performClick()
        val picker = ShadowDialog.getLatestDialog()
        // DatePicker months count from zero, so month 4 is May and the date becomes 1990-05-12,
        // sent below as 1990-05-12 00:00:00.
        picker.findViewById<DatePicker>(R.id.date_picker_date).updateDate(1990, 4, 12)
        picker.findViewById<View>(R.id.tv_date_picker_confirm).performClick()
        form.findViewById<TextView>(R.id.etIdCard).text = "330106199005120017"
        form.findViewById<View>(R.id.tv_sure).performClick()

        val done = Host.next<MsgSuccessActivity>()
        val sent = Host.server.requests("api/user/completeInfo").single()
        assertEquals("李雷", sent.param("name"))
        // The company picked at row 1 is sent with id 22.
        assertEquals("22", sent.param("companyId"))
        assertEquals("男", sent.param("userGender"))
        assertEquals("1990-05-12 00:00:00", sent.param("userBirthday"))
        assertEquals("330106199005120017", sent.param("userIdCard"))
        // Submitting raises the stored confirm state from the login reply's 1 to 2.
        assertEquals(2, SharedPref.newInstance().userConfirmState)
        assertTrue(form.isFinishing)

        done.findViewById<View>(R.id.tv_go_index).performClick()
        val main = nextIntent().component!!
        assertEquals(MainActivity::class.java.name, main.className)
        // the main screen already running is brought back, not stacked again
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, done.packageManager.getActivityInfo(main, 0).launchMode)
    }
}
