/*
 * Covers the add-face screen reached from the face list of face 31. A name is typed, a picture is
 * picked through PictureSelector, and saving uploads the file by PUT and then posts addFieldFace
 * with the name, the uploaded URL and the default flag. The screen closes with a success toast.
 * The validation case checks that the name is asked for before the picture and that no
 * systemOssByUrl request is made while either is missing. Host answers and records every request
 * the asserts read.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.Switch
import com.greentown.luck.picture.lib.PictureSelector
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentownpark.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FieldAddFaceActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        FieldSession.signIn()
    }

    /** The add screen as the face list's add button opens it. */
    private fun open(): FieldAddFaceActivity {
        ARouterCenter.goFieldFaceActivity(31)
        val faces = Host.next<FieldFaceActivity>()
        // Waits for the list's two rows so the add button acts on a loaded list; the face-list
        // tests show the button refuses once three faces are loaded.
        Host.idleUntil { faces.findViewById<RecyclerView>(R.id.rv_list).adapter!!.itemCount == 2 }
        faces.findViewById<View>(R.id.tv_add_face).performClick()
        return Host.next()
    }

    private fun FieldAddFaceActivity.save() = findViewById<View>(R.id.tv_save).performClick()

    @Test
    fun aNewFaceIsUploadedThenAdded() {
        val photo = Host.picture("zhao.png")
        // Queued before opening so the picker activity finds this path when it starts.
        PictureSelector.QUEUED_PATHS.add(photo.path)
        val add = open()
        add.findViewById<EditText>(R.id.et_name).setText("赵六")
        add.findViewById<View>(R.id.iv_add_pic).performClick()
        val pick = shadowOf(add).nextStartedActivityForResult
        @Suppress("UNCHECKED_CAST")
        val picker = Robolectric.buildActivity(Class.forName(pick.intent.component!!.className) as Class<Activity>, pick.intent).setup().get()
        shadowOf(add).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // Checked so that fieldFaceIsDefault is posted as "1".
        add.findViewById<Switch>(R.id.sw_face_default).isChecked = true

        add.save()
        Host.idleUntil { add.isFinishing }
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast())
        assertEquals("PUT", Host.server.requests("greentown/zhao.png").single().method)
        val added = Host.server.requests("api/fieldFace/addFieldFace").single()
        // The photo parameter is the upload's URL, the picked file's name under the bucket path,
        // not the local path.
        assertEquals(listOf("赵六", "http://oss-cn-hangzhou.aliyuncs.com/greentown/zhao.png", "1"),
            listOf("fieldFaceName", "fieldFacePhoto", "fieldFaceIsDefault").map { added.param(it) })
    }

    @Test
    fun aNameAndAPhotoAreRequired() {
        val add = open()
        add.save()
        assertEquals("请输入姓名！", ShadowToast.getTextOfLatestToast())
        add.findViewById<EditText>(R.id.et_name).setText("赵六")
        Host.pause()
        add.save()
        assertEquals("请上传图片！", ShadowToast.getTextOfLatestToast())
        Host.settle()
        // Even with the name filled in, a missing picture stops the save before this request is
        // made.
        assertTrue(Host.server.requests("api/systemOss/systemOssByUrl").isEmpty())
    }
}
