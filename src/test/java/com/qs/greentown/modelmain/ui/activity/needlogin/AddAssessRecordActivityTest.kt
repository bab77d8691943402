/*
 * Tests the form that adds an assessment record, opened with or without a company, on a 360x800dp
 * screen for a logged-in session. Tests choose a project, a type and tags by row position. They
 * pick an item in AssessSelectItemActivity and then resume the form by hand so it shows the item.
 * A picked photo is uploaded with a PUT before assessDailyRecordAdd is sent with the photo's
 * address. Other cases cover a failed upload, the company check, the rectification days sent by
 * both save buttons, and the reset of the item, tags and days when the project or type changes.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.app.Activity
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentownpark.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class AddAssessRecordActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        MySession.loggedIn()
    }

    @After
    fun tearDown() = MainScreen.close()

    @Test
    fun aRecordWithProjectTypeItemAndLabelIsSubmitted() {
        // as the record detail's "继续添加" opens it, with the company given
        ARouterCenter.goAddAssessRecordActivity(41, "星河科技有限公司")
        val screen = Host.next<AddAssessRecordActivity>()
        // The first project, the second type and the first tag are chosen; they are later sent as
        // project 61, type "2" and the label "需整改".
        DeskSession.row(screen.findViewById(R.id.rv_project), 0).performClick()
        DeskSession.row(screen.findViewById(R.id.rv_msg_type), 1).performClick()
        DeskSession.row(screen.findViewById(R.id.rv_remark), 0).performClick()
        screen.findViewById<android.widget.EditText>(R.id.et_detail).setText("灭火器过期")
        screen.findViewById<View>(R.id.select_event_rel).performClick()
        val items = Host.next<AssessSelectItemActivity>()
        DeskSession.row(items.findViewById(R.id.rv_project), 0).performClick()
        items.findViewById<View>(R.id.ensure_select_tv).performClick()
        // Resuming the form by hand makes it show the item picked in AssessSelectItemActivity, as
        // the next assertion checks.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen)
        assertTrue(Host.texts(screen).contains("灭火器检查"))
        // The block clicks the first image slot; pickPicture answers the picker it opens with a
        // picture named extinguisher.png.
        Host.pickPicture(screen, "extinguisher.png") { DeskSession.row(screen.findViewById(R.id.rv_img), 0).performClick() }
        screen.findViewById<View>(R.id.tv_save).performClick()
        Host.idleUntil { Host.server.requests("api/user/assessDailyRecordAdd").isNotEmpty() }
        val sent = Host.server.requests("api/user/assessDailyRecordAdd")[0]
        assertEquals("41", sent.param("assessDailyRecordCompanyId"))
        assertEquals("星河科技有限公司", sent.param("assessDailyRecordCompanyName"))
        assertEquals("61", sent.param("assessDailyRecordProjectId"))
        assertEquals("2", sent.param("assessDailyRecordType"))
        assertEquals("51", sent.param("assessDailyRecordItemId"))
        assertEquals("灭火器过期", sent.param("assessDailyRecordDetail"))
        assertEquals("[{\"labelName\":\"需整改\"}]", sent.param("assessDailyRecordLabelJson"))
        // The photo is uploaded with a PUT under its file name, and the record then carries the
        // photo's full storage address.
        assertEquals("PUT", Host.server.requests("greentown/extinguisher.png").single().method)
        assertEquals("http://oss-cn-hangzhou.aliyuncs.com/greentown/extinguisher.png", sent.param("assessDailyRecordImage"))
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "新增成功" }
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aFailedPhotoUploadSaysSoAndAddsNoRecord() {
        val screen = form(1)
        chooseItem(screen)
        Host.pickPicture(screen, "extinguisher.png") { DeskSession.row(screen.findViewById(R.id.rv_img), 0).performClick() }
        // The picked file is deleted from the cache directory, so its upload fails.
        java.io.File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, "extinguisher.png").delete()   // gone before it is sent
        screen.findViewById<View>(R.id.tv_save).performClick()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "上传失败" }
        // With the upload failed, no record is sent and the form stays open.
        assertTrue(Host.server.requests("api/user/assessDailyRecordAdd").isEmpty())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aCompanyAndAProjectAreRequired() {
        // as the assessment list's "新增记录" opens it, with no company yet
        ARouter.getInstance().build("/needLogin/addAssessRecord").navigation()
        val screen = Host.next<AddAssessRecordActivity>()
        val save = screen.findViewById<View>(R.id.tv_save)
        save.performClick()
        assertEquals("请选择企业", ShadowToast.getTextOfLatestToast())
        assertTrue(Host.server.requests("api/user/assessDailyRecordAdd").isEmpty())
    }

    /** A form for the company as the record detail opens it, with the first project and [type] chosen. */
    private fun form(type: Int = 0): AddAssessRecordActivity {
        ARouterCenter.goAddAssessRecordActivity(41, "星河科技有限公司")
        val screen = Host.next<AddAssessRecordActivity>()
        DeskSession.row(screen.findViewById(R.id.rv_project), 0).performClick()
        DeskSession.row(screen.findViewById(R.id.rv_msg_type), type).performClick()
        return screen
    }

    private fun chooseItem(screen: AddAssessRecordActivity) {
        // Pausing first lets the form finish its earlier work before the item picker is opened.
        Host.pause()
        screen.findViewById<View>(R.id.select_event_rel).performClick()
        val items = Host.next<AssessSelectItemActivity>()
        DeskSession.row(items.findViewById(R.id.rv_project), 0).performClick()
        items.findViewById<View>(R.id.ensure_select_tv).performClick()
        resume(screen)
    }

    private fun resume(screen: Activity) =
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen)

    /**
     * [choice] is the id of an option view in the days dialog, such as diy_time_tv for typing days
     * or twoday_tv.
     */
    private fun chooseDays(screen: AddAssessRecordActivity, choice: Int) {
        screen.findViewById<View>(R.id.select_zhenggai_time_rel).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(choice).performClick()
    }

    /**
     * Waits for the first record request and returns its assessDailyRecordDay.
     */
    private fun sentDays(): String? {
        Host.idleUntil { Host.server.requests("api/user/assessDailyRecordAdd").isNotEmpty() }
        return Host.server.requests("api/user/assessDailyRecordAdd")[0].param("assessDailyRecordDay")
    }

    @Test
    fun typedRectificationDaysAreSentByThePlainSave() {
        val screen = form()
        chooseItem(screen)
        chooseDays(screen, R.id.diy_time_tv)
        screen.findViewById<android.widget.EditText>(R.id.changed_time_edt).setText("5")
        screen.findViewById<View>(R.id.tv_save).performClick()
        // Days typed after choosing the custom option are sent as typed.
        assertEquals("5", sentDays())
    }

    @Test
    fun saveAndAddWithNoDaysTypedOpensAnEmptyForm() {
        val screen = form()
        chooseItem(screen)
        chooseDays(screen, R.id.diy_time_tv)
        screen.findViewById<View>(R.id.tv_save_add).performClick()
        // With the custom option chosen but no days typed, the save-and-add button sends "0".
        assertEquals("0", sentDays())
        // the new form resumes while this one is not yet destroyed
        val next = Host.next<AddAssessRecordActivity>()
        assertFalse(Host.texts(next).contains("灭火器检查"))
    }

    @Test
    fun anotherProjectOrTypeClearsTheChosenItemTagsAndDays() {
        val screen = form()
        DeskSession.row(screen.findViewById(R.id.rv_remark), "复查")
        chooseItem(screen)
        DeskSession.row(screen.findViewById(R.id.rv_project), 1).performClick()   // a project with no tags
        Host.settle()
        resume(screen)
        // Changing the project cleared the tag and the chosen item; the item must be chosen again
        // before saving.
        assertFalse(Host.texts(screen.findViewById<View>(R.id.rv_remark)).contains("复查"))
        assertFalse(Host.texts(screen).contains("灭火器检查"))
        chooseItem(screen)
        chooseDays(screen, R.id.twoday_tv)
        DeskSession.row(screen.findViewById(R.id.rv_msg_type), 1).performClick()
        resume(screen)
        assertFalse(Host.texts(screen).contains("灭火器检查"))
        chooseItem(screen)
        screen.findViewById<View>(R.id.tv_save).performClick()
        // The two-day choice made before the type changed is not sent; the change reset the days
        // to "0".
        assertEquals("0", sentDays())
    }
}
