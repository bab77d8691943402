/*
 * Tests the company service form for order type 61. The form is opened through the router helper
 * and is ready once its four fields are built and the contact phone is filled. A full fill-in, a
 * changed urgency choice and an uploaded picture must produce one add-order request. Its plain
 * fields and odJson array carry the entered values, and afterwards the button leads to the service
 * center. Missing fields or a short phone are refused with toasts and nothing is sent.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_add_company_service.*
import org.json.JSONArray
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
class AddCompanyServiceActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        DeskSession.loggedIn()
    }

    /** The form of type 61 (text, text area, choice, pictures) as the type list opens it. */
    private fun open(): AddCompanyServiceActivity {
        ARouterCenter.goAddCompanyServiceActivity(61)
        val add = Host.next<AddCompanyServiceActivity>()
        // The fields come from the type-detail request checked in the first test, and the phone is
        // filled separately, so the test waits for both.
        Host.idleUntil { add.ll_content.childCount == 4 && add.et_contact_phone.text.isNotEmpty() }
        return add
    }

    /**
     * Children of ll_content follow the type's fields in order: 0 text, 1 text area, 2 choice, 3
     * pictures.
     */
    private fun field(add: AddCompanyServiceActivity, index: Int): View = add.ll_content.getChildAt(index)

    private fun AddCompanyServiceActivity.fillTexts() {
        field(this, 0).findViewById<EditText>(R.id.et_text).setText("营业执照地址变更")
        field(this, 1).findViewById<EditText>(R.id.et_area).setText("公司搬到A座5楼，需要场地证明")
    }

    private fun added() = Host.server.requests("mhapi/propertyApi/addOrderDepartment")

    @Test
    fun filledFormWithAPictureIsSubmitted() {
        val add = open()
        assertEquals("61", Host.server.requests("mhapi/propertyApi/getOrderTypeDetail").single().param("orderTypeId"))
        assertTrue(Host.texts(add).containsAll(listOf("新增企业服务", "杭州云栖科技有限公司", "王小明", "13812345678",
            "办理事项", "需求描述", "是否加急", "否", "是", "相关材料")))
        add.fillTexts()
        val urgent = field(add, 2).findViewById<RadioGroup>(R.id.rg_select)
        // The choice starts on its first option. Clicking the second must leave only that one
        // checked.
        assertTrue((urgent.getChildAt(0) as RadioButton).isChecked)
        urgent.getChildAt(1).performClick()
        assertEquals(listOf(false, true), (0..1).map { (urgent.getChildAt(it) as RadioButton).isChecked })
        val pictures = field(add, 3).findViewById<RecyclerView>(R.id.rv_img)
        Host.pickPicture(add, "licence.png") { DeskSession.row(pictures, 0).performClick() }
        // Row 0 of the empty picture list is its add cell, so after the upload the list holds the
        // picture plus that cell: two items.
        Host.idleUntil { pictures.adapter!!.itemCount == 2 }
        // The picture goes up as a multipart upload that keeps its file name.
        assertTrue(Host.server.requests("mhapi/file/uploadFile").single().body.contains("filename=\"licence.png\""))

        add.tv_submit.performClick()
        Host.idleUntil { add.ll_submit.visibility == View.VISIBLE }
        val sent = added().single()
        // The ids 101 and 21 are the signed-in user and company, and the description comes from
        // the text area.
        assertEquals(listOf("61", "13812345678", "王小明", "101", "21", "杭州云栖科技有限公司", "公司搬到A座5楼，需要场地证明"),
            listOf("odTypeId", "odUserPhone", "odUserName", "odUserId", "odCompanyId", "odCompanyName", "odDescription").map { sent.param(it) })
        // odJson lists the fields in form order. The choice value 2 is the second option picked
        // above, and the picture value is the address the upload returned.
        val form = JSONArray(sent.param("odJson"))
        assertEquals("营业执照地址变更", form.getJSONObject(0).getString("value"))
        assertEquals(2, form.getJSONObject(2).getInt("value"))
        assertEquals(Host.server.base() + "upload/company-service-1.png", form.getJSONObject(3).getJSONArray("value").getString(0))

        // After success the submit button is reused as a link to the service progress page.
        assertEquals("查看我的服务进度", add.tv_submit.text.toString())
        Host.pause()
        add.tv_submit.performClick()
        Host.next<CompanyServiceCenterActivity>()
    }

    @Test
    fun missingRequiredFieldOrShortPhoneIsRefused() {
        val add = open()
        add.tv_submit.performClick()
        assertEquals("请完善信息填写！", ShadowToast.getTextOfLatestToast())
        add.fillTexts()
        // The phone field stays locked until its edit button is pressed.
        add.tv_contact_edit.performClick()
        assertTrue(add.et_contact_phone.isEnabled)
        // Seven digits is short of a mobile number, so the phone check refuses it even though the
        // required fields are now filled.
        add.et_contact_phone.setText("1381234")
        Host.pause()
        add.tv_submit.performClick()
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        Host.settle()
        assertTrue(added().isEmpty())
    }
}
