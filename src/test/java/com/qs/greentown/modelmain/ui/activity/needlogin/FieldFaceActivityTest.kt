/*
 * Tests the field face list opened from a booking confirm screen whose current face is 31. Tapping
 * a row's content picks that face, closes the list and puts the face's name on the booking, which
 * then sends the face's id as appFieldFaceId when paying. Each row has a swipe menu: the first
 * item sets the default and the second deletes. Deleting the picked face clears the booking's face
 * so paying is refused, and the remaining face can then be made default. When three faces are
 * loaded, the add button refuses a fourth.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentownpark.host.Host
import com.syrira.greentown.mvpbase.model.bean.FieldSelectItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import com.yanzhenjie.recyclerview.R as SwipeR

@RunWith(RobolectricTestRunner::class)
class FieldFaceActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        FieldSession.signIn()
    }

    /** The confirm screen of a booking (face 31, 王小明, comes with it), then its face row opens the face list. */
    private fun openFromTheBooking(): Pair<FieldReserveAckActivity, FieldFaceActivity> {
        ARouterCenter.goFieldReserveAckActivity(7, "", "", arrayListOf(FieldSelectItem("2030-06-03 14:00:00", "2030-06-03 14:30:00")))
        val ack = Host.next<FieldReserveAckActivity>()
        // Waits until the booking shows its current face's name, so the list opens with a face
        // already held.
        Host.idleUntil { ack.findViewById<TextView>(R.id.tv_name).text == "王小明" }
        ack.findViewById<View>(R.id.rl_face_msg).performClick()
        val faces = Host.next<FieldFaceActivity>()
        // The unchanged list answer gives two faces; layOut then binds the rows so row() can find
        // their view holders.
        Host.idleUntil { faces.list().adapter!!.itemCount == 2 }
        FieldSession.layOut(faces.list())
        return ack to faces
    }

    private fun FieldFaceActivity.list() = findViewById<RecyclerView>(R.id.rv_list)

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so callers lay
     * the list out first.
     */
    private fun FieldFaceActivity.row(position: Int) = list().findViewHolderForAdapterPosition(position)!!.itemView

    /** The swipe menu of a row: 0 sets the default, 1 deletes. */
    private fun FieldFaceActivity.menu(position: Int, item: Int) =
        (row(position).findViewById<ViewGroup>(SwipeR.id.swipe_right)).getChildAt(item).performClick()

    @Test
    fun aFaceIsPickedForTheBooking() {
        val (ack, faces) = openFromTheBooking()
        assertTrue(Host.texts(faces.list()).containsAll(listOf("王小明", "默认", "李小红", "设为默认", "删除")))
        // The row of the booking's current face, 31, starts checked.
        assertTrue(faces.row(0).findViewById<CheckBox>(R.id.cb_selected).isChecked)
        (faces.row(1).findViewById<ViewGroup>(SwipeR.id.swipe_content)).getChildAt(0).performClick()
        // Picking closes the list at once; the booking's name updates afterwards, hence the wait
        // below.
        assertTrue(faces.isFinishing)
        Host.idleUntil { ack.findViewById<TextView>(R.id.tv_name).text == "李小红" }
        ack.findViewById<View>(R.id.tv_go_pay).performClick()
        Host.idleUntil { Host.server.requests("api/appointment/addAppointmentOfZH").isNotEmpty() }
        // 32 is the second face's id, so the pay request carries the picked face rather than the
        // first one.
        assertEquals(32, FieldSession.json(Host.server.requests("api/appointment/addAppointmentOfZH").single().body)["appFieldFaceId"].asInt)
    }

    @Test
    fun deletingThePickedFaceUnsetsItAndAnotherBecomesDefault() {
        val (ack, faces) = openFromTheBooking()
        faces.menu(0, 1)
        Host.idleUntil { Host.server.requests("api/fieldFace/delFieldFace").isNotEmpty() }
        // Menu item 1 on row 0 deletes face 31, sent by its id.
        assertEquals("31", Host.server.requests("api/fieldFace/delFieldFace").single().param("fieldFaceId"))
        Host.idleUntil { faces.list().adapter!!.itemCount == 1 }
        // The booking's name empties because the deleted face was the one it held.
        Host.idleUntil { ack.findViewById<TextView>(R.id.tv_name).text == "" }

        FieldSession.layOut(faces.list())
        // Laid out again because the list changed; item 0 on the only remaining row sets it as
        // default.
        faces.menu(0, 0)
        // A second list request shows the list reloads after the default changes.
        Host.idleUntil { Host.server.requests("api/fieldFace/fieldFaceList").size == 2 }
        val update = Host.server.requests("api/fieldFace/updateFieldFace").single()
        assertEquals(listOf("32", "1"), listOf(update.param("fieldFaceId"), update.param("fieldFaceIsDefault")))

        ack.findViewById<View>(R.id.tv_go_pay).performClick()
        // With no face held, paying stops at a toast.
        assertEquals("请先选择人脸", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFourthFaceIsRefused() {
        // Three faces replace the usual two-face answer.
        Host.answer("api/fieldFace/fieldFaceList", """{"code":1,"message":"成功","data":[{"fieldFaceId":31,"fieldFaceName":"王小明","fieldFaceIsDefault":1},
            {"fieldFaceId":32,"fieldFaceName":"李小红","fieldFaceIsDefault":0},{"fieldFaceId":33,"fieldFaceName":"赵六","fieldFaceIsDefault":0}]}""")
        ARouterCenter.goFieldFaceActivity(31)
        val faces = Host.next<FieldFaceActivity>()
        Host.idleUntil { faces.list().adapter!!.itemCount == 3 }
        faces.findViewById<View>(R.id.tv_add_face).performClick()
        // The count in the refusal is the number of faces loaded, 3.
        assertEquals("已添加3条人脸信息，无法继续添加", ShadowToast.getTextOfLatestToast())
    }
}
