/*
 * Drives the add-visitor registration screen end to end under Robolectric. Each test starts from a
 * reset host and a signed-in user, opens the screen by its route, and then types, clicks and reads
 * back through the VisitorsKit helpers. Requests the screen makes are read from Host.server by API
 * path, so every check on what was sent compares that path's method and parameters. The face flow
 * goes from a dialog to a popup to a picker or camera screen, and the choosers hand back their
 * rows as delivered results, so these steps must run in the order the tests follow.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.Manifest
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RadioButton
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.util.DateUtils
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.click
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.textOf
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.type
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.visibilityOf
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.toast
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.clickInDialog
import com.qs.greentownpark.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AddVisitorReviewActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        VisitorsKit.signIn()
    }

    @After
    fun tearDown() = VisitorsKit.tearDown()

    /**
     * Computed once per test instance from the device clock, so the expected start and end times
     * match the date of the default whole-day visit.
     */
    private val today = DateUtils.getYearMonthDay(System.currentTimeMillis())

    @Test
    fun registersAVisitorWithFaceCompanyAndPerson() {
        val screen = VisitorsKit.open<AddVisitorReviewActivity>("/needLogin/addVisitorReview")
        // The first time option starts checked, which is why the submitted times later span today
        // from 00:00:00 to 23:59:59.
        assertTrue(screen.findViewById<RadioButton>(R.id.rb_time_1).isChecked)
        screen.type(R.id.et_name, "李四")
        screen.type(R.id.et_phone, "13900000001")

        // the face: from the album, up to OSS, checked and registered
        VisitorsKit.queuePickedPhoto("visitor_face.jpg")
        screen.click(R.id.faceCtl)
        clickInDialog(R.id.tvGoTake)
        // The choice of photo source appears as a popup window, so its album button is found
        // through the shadow application's latest popup rather than through the screen.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.btnAlbum).performClick()
        VisitorsKit.answerFromNext(screen)
        // Waiting until registerFace has been requested covers the whole upload, check and
        // register chain; settle then lets its reply reach the screen before the face image is
        // checked.
        Host.idleUntil { Host.server.requests("api/visitorRegister/registerFace").isNotEmpty() }
        Host.settle()
        assertEquals("PUT", Host.server.requests("greentown/visitor_face.jpg").single().method)
        // The uploaded object's URL is what the screen passes on, and both later calls must carry
        // it unchanged.
        val photo = "http://oss-cn-hangzhou.aliyuncs.com/greentown/visitor_face.jpg"
        assertEquals(photo, Host.server.requests("api/faceapi/checkPhoto").single().param("photoUrl"))
        assertEquals(photo, Host.server.requests("api/visitorRegister/registerFace").single().param("photo"))
        assertEquals(View.VISIBLE, screen.visibilityOf(R.id.ivMyFace))

        // the company and the person visited, from their choosers
        screen.click(R.id.tvSelectCompany)
        val (companies, companiesIntent) = VisitorsKit.next<VisitorCompanyChooseActivity>()
        // Row 1 of the company chooser is expected to carry company id 21, which is sent on
        // submit, and virtual id 5, which the screen sends to getCompanyAuthority once the choice
        // is delivered.
        VisitorsKit.clickRow(companies.findViewById<RecyclerView>(R.id.rv_list), 1)
        VisitorsKit.deliver(screen, companiesIntent, companies)
        assertEquals("杭州云栖科技有限公司", screen.textOf(R.id.tvSelectCompany))
        assertEquals("5", Host.server.requests("api/visitorRegister/getCompanyAuthority").single().param("virtualId"))
        screen.click(R.id.tvSelectVisitor)
        val (people, peopleIntent) = VisitorsKit.next<VisitorChooseActivity>()
        // Row 0 of the person chooser supplies person id 101 and the name shown in the selector.
        VisitorsKit.clickRow(people.findViewById<RecyclerView>(R.id.rv_list), 0)
        VisitorsKit.deliver(screen, peopleIntent, people)
        assertEquals("王小明", screen.textOf(R.id.tvSelectVisitor))
        // The third purpose option becomes visitorReviewVisitType "3" in the submitted form.
        screen.click(R.id.rb_purpose_3)

        screen.click(R.id.tv_submit)
        Host.idleUntil { toast() == "新增成功" }
        val sent = Host.server.requests("api/visitorRegister/addVisitorReview").single()
        assertEquals("POST", sent.method)
        // Fields the test never sets show the defaults: one visitor, no parking ("0"), an empty
        // car number and the whole of today as the visit window.
        val expected = mapOf("visitorReviewName" to "李四", "visitorReviewContract" to "13900000001",
            "visitorReviewCompanyId" to "21", "visitorReviewFaceId" to "41", "visitorReviewPersonId" to "101",
            "visitorReviewPersonName" to "王小明", "visitorReviewVisitType" to "3", "visitorReviewNum" to "1",
            "visitorReviewUserId" to "101", "visitorReviewIsPark" to "0", "carNumber" to "",
            "visitorReviewStartTime" to "$today 00:00:00", "visitorReviewEndTime" to "$today 23:59:59")
        // Projecting the sent parameters onto the expected keys checks every field in one
        // assertion, so a failure lists all mismatches together; any extra parameters the screen
        // sends are ignored.
        assertEquals(expected, expected.keys.associateWith { sent.param(it) })
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aFailedFacePhotoUploadSaysSoAndChecksNoFace() {
        val screen = VisitorsKit.open<AddVisitorReviewActivity>("/needLogin/addVisitorReview")
        val face = VisitorsKit.queuePickedPhoto("visitor_face.jpg")
        screen.click(R.id.faceCtl)
        clickInDialog(R.id.tvGoTake)
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.btnAlbum).performClick()
        // the picker has answered with the picked file; it is gone before the answer arrives and the upload starts
        val (picker, pick) = VisitorsKit.next<android.app.Activity>()
        face.delete()
        VisitorsKit.deliver(screen, pick, picker)
        // With the file gone, the upload fails before any URL exists, so neither the photo check
        // nor the face registration is called.
        Host.idleUntil { toast() == "上传失败" }
        assertTrue(Host.server.requests("api/faceapi/checkPhoto").isEmpty())
        assertTrue(Host.server.requests("api/visitorRegister/registerFace").isEmpty())
        assertEquals("", AddVisitorReviewActivity.photoServiceUrl)
    }

    @Test
    fun takingTheFacePhotoOpensTheCamera() {
        val screen = VisitorsKit.open<AddVisitorReviewActivity>("/needLogin/addVisitorReview")
        screen.click(R.id.faceCtl)
        clickInDialog(R.id.tvGoTake)
        // Camera and storage permissions are granted before the camera button is pressed; the face
        // photo screen is then expected to start with type 0.
        Host.grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.btnCamera).performClick()
        val (_, intent) = VisitorsKit.next<VisitorFacePhotoActivity>()
        assertEquals(0, intent.getIntExtra("type", -1))
    }

    @Test
    fun refusesAnIncompleteRegistration() {
        val screen = VisitorsKit.open<AddVisitorReviewActivity>("/needLogin/addVisitorReview")
        // Clicks submit, lets Host.pause run and returns the latest toast, so each assertion reads
        // the message produced by that one submit.
        fun submit(): String? {
            screen.click(R.id.tv_submit)
            Host.pause()
            return toast()
        }
        // The checks run in a fixed order (name, phone, ID number, face, company), and each fix
        // moves the refusal on to the next check; "1390000" has only seven digits, and "33010619"
        // is refused as an ID number.
        assertEquals("请输入姓名", submit())
        screen.type(R.id.et_name, "李四")
        screen.type(R.id.et_phone, "1390000")
        assertEquals("手机号码有误", submit())
        screen.type(R.id.et_phone, "13900000001")
        screen.type(R.id.et_id, "33010619")
        assertEquals("身份证号填写有误", submit())
        // Clearing the ID field lets submit pass that check, so an empty ID number is accepted
        // while a malformed one is not.
        screen.type(R.id.et_id, "")
        assertEquals("请录入人脸信息", submit())
        // Setting the companion's face id directly satisfies the face check without running the
        // upload chain.
        AddVisitorReviewActivity.visitorReviewFaceId = 41   // as the visitor face screens leave it
        assertEquals("请选择拜访单位", submit())
        // Asking for the visited person before a company is chosen only produces a toast.
        screen.click(R.id.tvSelectVisitor)
        assertEquals("请先选择拜访单位", toast())
        // None of the refusals sends a request, and the screen stays open.
        assertTrue(Host.server.requests("api/visitorRegister/addVisitorReview").isEmpty())
        assertTrue(!screen.isFinishing)
    }

    @Test
    fun editsARegistrationOpenedFromItsDetail() {
        // The path under test is opening detail 201 and pressing modify; the edit screen arrives
        // prefilled from that record, with its own titles, the company, "2人" and "1辆".
        ARouterCenter.goVisitorReviewDetailActivity(201)
        val (detail, _) = VisitorsKit.next<VisitorReviewDetailActivity>()
        detail.click(R.id.tv_modify)
        val (screen, _) = VisitorsKit.next<AddVisitorReviewActivity>()
        val texts = VisitorsKit.texts(screen)
        // Passing the collected texts as the failure message shows everything on screen if any
        // expected text is missing.
        assertTrue(texts.toString(), texts.containsAll(listOf("编辑登记", "修改来访登记", "杭州云栖科技有限公司", "2人", "1辆")))
        assertEquals("李四", screen.textOf(R.id.et_name))
        assertTrue(screen.findViewById<RadioButton>(R.id.rb_purpose_1).isChecked)
        screen.type(R.id.et_name, "李思")

        screen.click(R.id.tv_submit)
        Host.idleUntil { toast() == "修改成功" }
        val sent = Host.server.requests("api/visitorRegister/updateVisitorReview").single()
        // In edit mode the update carries visitorReviewId 201 and keeps the record's face id 31,
        // car number, two visitors and ID number, with only the name changed by the test. The
        // start time is formatted with the same DateUtils call on the stored millisecond value, so
        // the check follows that helper's format and time zone.
        val expected = mapOf("visitorReviewId" to "201", "visitorReviewName" to "李思", "visitorReviewCompanyId" to "21",
            "visitorReviewFaceId" to "31", "carNumber" to "浙A12345", "visitorReviewPersonId" to "101",
            "visitorReviewPersonName" to "王小明", "visitorReviewNum" to "2", "visitorReviewVisitType" to "1",
            "visitorReviewStartTime" to DateUtils.getDetailDay(1797523200000), "visitorReviewIdcard" to "330106199001011234")
        assertEquals(expected, expected.keys.associateWith { sent.param(it) })
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theNumberOfPeopleIsChosenFromAList() {
        val screen = VisitorsKit.open<AddVisitorReviewActivity>("/needLogin/addVisitorReview")
        screen.click(R.id.tv_visitor_num)
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_list)
        // Row 4, the fifth entry of the people-count list, is the open-ended "4人以上" choice.
        VisitorsKit.clickRow(list, 4)
        assertEquals("4人以上", screen.textOf(R.id.tv_visitor_num))
    }
}
