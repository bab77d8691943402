/*
 * Tests for the screen that assigns service order 501 to departments. Each row of rv_list holds a
 * department, a priority and remarks. pick drives the list dialog a row field opens, returning the
 * offered items so one call both checks and selects a choice. The tests check the JSON body sent
 * to addOrderDepartment, and that nothing is sent while a row lacks a department.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_service_dest_department.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class ServiceDestDepartmentActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        DeskSession.loggedIn()
    }

    /**
     * Opens the screen by ARouterCenter with order 501, and reads row 0 before returning so tests
     * start with the first row present.
     */
    private fun open(): ServiceDestDepartmentActivity {
        ARouterCenter.goServiceDestDepartmentActivity(501)
        val screen = Host.next<ServiceDestDepartmentActivity>()
        DeskSession.row(screen.rv_list, 0)
        return screen
    }

    /** Taps [view], which offers a list, picks item [index] of it and returns what the list offered. */
    private fun pick(view: View, index: Int): List<String> {
        view.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The items are read before the click, so the returned list is what the dialog offered at
        // the time of the pick.
        val items = shadowOf(dialog).items.map { it.toString() }
        shadowOf(dialog).clickOnItem(index)
        // Settling briefly after the pick lets the row show the choice before the caller reads it.
        Host.settle(50)
        return items
    }

    /**
     * Department and priority labels of the row at position, as a two-item list.
     */
    private fun rowTexts(screen: ServiceDestDepartmentActivity, position: Int) = DeskSession.row(screen.rv_list, position).let { row ->
        listOf(R.id.tv_department, R.id.tv_priority).map { row.findViewById<TextView>(it).text.toString() }
    }

    @Test
    fun orderIsSentToTwoDepartments() {
        val screen = open()
        assertEquals("501", Host.server.requests("api/orderServiceApi/getApiDepartmentNameList").single().param("osId"))
        // A new row starts with the 请选择部门 placeholder and priority 低.
        assertEquals(listOf("请选择部门", "低"), rowTexts(screen, 0))
        val first = DeskSession.row(screen.rv_list, 0)
        assertEquals(listOf("工程部", "保洁部", "安保部"), pick(first.findViewById(R.id.tv_department), 0))
        // Priority index 3 is 紧急. It is sent as odPriority 4, one above its index.
        assertEquals(listOf("低", "中", "高", "紧急", "非常紧急"), pick(DeskSession.row(screen.rv_list, 0).findViewById(R.id.tv_priority), 3))
        // The remark is typed before a second row is added, to check that the first row keeps it.
        DeskSession.row(screen.rv_list, 0).findViewById<EditText>(R.id.et_remarks).setText("今天下午处理")

        screen.tv_add_more.performClick()
        // the new row offers only the departments not taken yet
        assertEquals(listOf("保洁部", "安保部"), pick(DeskSession.row(screen.rv_list, 1).findViewById(R.id.tv_department), 0))
        // Adding a row leaves the first row's choices intact, and the new row starts at 低.
        assertEquals(listOf(listOf("工程部", "紧急"), listOf("保洁部", "低")), listOf(rowTexts(screen, 0), rowTexts(screen, 1)))

        screen.tv_assign.performClick()
        Host.idleUntil { screen.isFinishing }
        assertEquals("指派成功！", ShadowToast.getTextOfLatestToast())
        val body = Gson().fromJson(Host.server.requests("api/orderServiceApi/addOrderDepartment").single().body, JsonObject::class.java)
        // odCreateName is the signed-in desk user's name, and orderServiceId is the id the screen
        // was opened with.
        assertEquals(listOf("501", "王小明"), listOf("orderServiceId", "odCreateName").map { body[it].asString })
        val sent = body["orderDepartments"].asJsonArray.map { it.asJsonObject }
        // 工程部 and 保洁部 go out as ids 41 and 42. Priorities are index plus one, so 紧急 at 3 gives 4
        // and the default 低 gives 1. The untouched remark goes out as an empty string.
        assertEquals(listOf(listOf("41", "4", "今天下午处理"), listOf("42", "1", "")),
            sent.map { d -> listOf("odDepartmentId", "odPriority", "odRemarks").map { d[it].asString } })
    }

    @Test
    fun rowWithoutADepartmentIsRefused() {
        val screen = open()
        // With row 0 still showing the placeholder, assigning only toasts. Settling afterwards
        // confirms that no request goes out late.
        screen.tv_assign.performClick()
        assertEquals("请先完善信息", ShadowToast.getTextOfLatestToast())
        Host.settle()
        assertTrue(Host.server.requests("api/orderServiceApi/addOrderDepartment").isEmpty())
    }
}
