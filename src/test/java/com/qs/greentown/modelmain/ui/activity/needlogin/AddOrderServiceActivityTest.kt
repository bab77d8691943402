/*
 * Tests the property service request form. It is opened for a named service type as its list does,
 * and is ready once the user's phone is shown. The form fills company, address and name from the
 * user-detail answer. A picked photo is uploaded to OSS by PUT after an address lookup, and the
 * request is then posted with the photo address. Checks run in order: description, manual address,
 * phone. A failed upload or any refused field sends no request, and a user without a company is
 * switched to typing the address.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_add_order_service.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AddOrderServiceActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        OrderSession.loggedIn()
    }

    /** Opens a new 水电维修 request as the service type list does, once the user's details show. */
    private fun open(): AddOrderServiceActivity {
        // The title is shown as the screen header, and 11 is sent as osTypeId.
        ARouterCenter.goAddOrderServiceActivity("水电维修", 11)
        val add = Host.next<AddOrderServiceActivity>()
        Host.idleUntil { add.tv_phone.text.isNotEmpty() }
        return add
    }

    private fun added() = Host.server.requests("api/propertyApi/addOrderService")

    @Test
    fun aRequestWithAPhotoIsUploadedAndSubmitted() {
        val add = open()
        assertEquals("新增水电维修", add.tv_title.text.toString())
        assertEquals("杭州云栖科技有限公司", add.tv_company.text.toString())
        assertEquals("杭州市滨江区江南大道2号A座5楼", add.et_address.text.toString())
        // The company address stays locked while the company option is chosen.
        assertFalse(add.et_address.isEnabled)
        assertEquals("王小明", add.tv_name.text.toString())
        add.et_detail.setText("卫生间水龙头漏水")
        // Row 0 is the add cell, so the list then holds the photo and that cell.
        Host.pickPicture(add, "leak.png") { OrderSession.row(add.rv_img, 0).performClick() }
        assertEquals(2, add.rv_img.adapter!!.itemCount)
        add.tv_submit.performClick()
        val order = OrderSession.sent("api/propertyApi/addOrderService").single()
        assertEquals("http://api.example", Host.server.requests("api/systemOss/systemOssByUrl").single().param("url"))
        assertEquals("PUT", Host.server.requests("greentown/leak.png").single().method)
        // 88 is the company id from the user details, 11 is the type passed in open, and the image
        // field holds the uploaded object's address.
        assertEquals(listOf("卫生间水龙头漏水", "http://oss-cn-hangzhou.aliyuncs.com/greentown/leak.png", "杭州市滨江区江南大道2号A座5楼",
            "王小明", "88", "11", "13812345678"),
            listOf("osDescription", "osImgUrl", "osCompanyAddress", "osUserName", "osCompanyId", "osTypeId", "osUserPhone").map { order.param(it) })
        assertEquals("POST", order.method)
        // After success the button becomes a link to the service center, and pressing it finishes
        // this form.
        Host.idleUntil { add.ll_submit.visibility == View.VISIBLE }
        assertEquals("查看我的服务进度", add.tv_submit.text.toString())
        Host.pause()
        add.tv_submit.performClick()
        Host.next<PropertyServiceCenterActivity>()
        assertTrue(add.isFinishing)
    }

    @Test
    fun aFailedPhotoUploadSaysSoAndSubmitsNoRequest() {
        val add = open()
        add.et_detail.setText("卫生间水龙头漏水")
        Host.pickPicture(add, "leak.png") { OrderSession.row(add.rv_img, 0).performClick() }
        assertEquals(2, add.rv_img.adapter!!.itemCount)
        java.io.File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, "leak.png").delete()   // gone before it is sent
        add.tv_submit.performClick()
        // The removed file makes the upload fail, and the form must stop at the toast.
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "上传失败" }
        assertTrue(added().isEmpty())
    }

    @Test
    fun missingOrWrongFieldsAreRefusedBeforeAPlainSubmit() {
        val add = open()
        add.tv_submit.performClick()
        assertEquals("请输入详细描述", ShadowToast.getTextOfLatestToast())
        add.et_detail.setText("门锁坏了")
        // Choosing manual address unlocks the field and leaves it empty, so the next submit is
        // refused for the address.
        add.v_address_manual.performClick()
        assertTrue(add.et_address.isEnabled)
        Host.pause()
        add.tv_submit.performClick()
        assertEquals("请手动输入地址", ShadowToast.getTextOfLatestToast())
        add.et_address.setText("B座101")
        add.tv_edit.performClick()
        assertTrue(add.tv_phone.isEnabled)
        // Seven digits fail the phone check, and the count below confirms nothing was sent.
        add.tv_phone.setText("1381234")
        Host.pause()
        add.tv_submit.performClick()
        assertEquals("手机号码有误", ShadowToast.getTextOfLatestToast())
        assertEquals(0, added().size)
        add.tv_phone.setText("13900001111")
        Host.pause()
        add.tv_submit.performClick()
        // no photo: no upload, an empty picture field
        val order = OrderSession.sent("api/propertyApi/addOrderService").single()
        assertEquals(listOf("门锁坏了", "", "B座101", "13900001111"),
            listOf("osDescription", "osImgUrl", "osCompanyAddress", "osUserPhone").map { order.param(it) })
        // Without a photo the OSS lookup is skipped entirely.
        assertEquals(0, Host.server.requests("api/systemOss/systemOssByUrl").size)
    }

    @Test
    fun aUserWithoutACompanyPlaceTypesTheAddress() {
        // An empty company name makes the form start on manual address, with an empty, editable
        // field and the company option disabled, even though the answer carries an address.
        Host.answer("api/propertyApi/userDetail", """{"code":1,"message":"成功","data":{"osUserName":"李四","userCompanyName":"",
            "userMobile":"13700001111","userPostionState":"3","osCompanyAddress":"杭州市滨江区江南大道2号A座5楼","osCompanyId":0}}""")
        val add = open()
        assertEquals("", add.et_address.text.toString())
        assertTrue(add.et_address.isEnabled)
        assertFalse(add.v_address_company.isEnabled)
        assertTrue(add.tv_address_manual.isSelected)
    }
}
