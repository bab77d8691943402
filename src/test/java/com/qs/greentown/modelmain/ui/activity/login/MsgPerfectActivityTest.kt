/*
 * Checks the information form's validation order: name, then company, then ID card. Once those
 * pass, a completeInfo request is sent with the company handed back from the company screen. That
 * company is delivered by hand through receiveResult, using the intent the form started and the
 * extras companyId and companyName.
 */
package com.qs.greentown.modelmain.ui.activity.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.ui.activity.login.LoginSteps.nextIntent
import com.qs.greentownpark.host.Host.pause
import com.qs.greentownpark.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MsgPerfectActivityTest {
    @Before
    fun setUp() = Host.reset()

    @Test
    fun formChecksNameCompanyAndIdCardBeforeSending() {
        ARouterCenter.goMsgPerfectActivity()
        val form = Host.next<MsgPerfectActivity>()
        val submit = form.findViewById<View>(R.id.tv_sure)
        val idCard = form.findViewById<TextView>(R.id.etIdCard)

        // An empty form fails first on the name.
        submit.performClick()
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast())
        form.findViewById<TextView>(R.id.et_name).text = "李雷"
        pause(); submit.performClick()
        assertEquals("请选择公司", ShadowToast.getTextOfLatestToast())

        // the company screen hands a company back
        form.findViewById<View>(R.id.tv_company).performClick()
        val picked = Intent().putExtra("companyId", 21).putExtra("companyName", "杭州云栖科技有限公司")
        // Delivers the company as a RESULT_OK reply to the request the form just started, with
        // nextIntent supplying that request.
        shadowOf(form).receiveResult(nextIntent(), Activity.RESULT_OK, picked)

        // Seventeen digits fail with the format message.
        idCard.text = "33010619900512001"
        pause(); submit.performClick()
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast())
        // Eighteen digits pass the length check but differ from the accepted 330106199005120017 in
        // digits 7 to 10 (1800 against 1990), so they fail with the second message.
        idCard.text = "330106180005120017"
        pause(); submit.performClick()
        assertEquals("身份证号码不正确, 请检查", ShadowToast.getTextOfLatestToast())
        Host.settle()
        // Neither rejected ID card led to a request.
        assertTrue(Host.server.requests("api/user/completeInfo").isEmpty())

        // the ID card and the birthday may stay empty; no birthday is sent then
        idCard.text = ""
        pause(); submit.performClick()
        Host.idleUntil { Host.server.requests("api/user/completeInfo").isNotEmpty() }
        val sent = Host.server.requests("api/user/completeInfo").single()
        // The company id 21 from the handed-back result is sent as a string.
        assertEquals("21", sent.param("companyId"))
        assertNull(sent.param("userBirthday"))
        assertEquals("", sent.param("userIdCard"))
    }
}
