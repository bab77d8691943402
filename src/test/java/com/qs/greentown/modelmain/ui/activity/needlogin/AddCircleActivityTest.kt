/*
 * Exercises the screen for writing a circle post. It is opened from the circle tab of the main
 * screen or straight by its router path. It counts as loaded once the anonymous checkbox shows.
 * The title-bar button sends the post, and the tests then read the requests the server recorded:
 * the publish call's form fields, an OSS address lookup, and a PUT for each uploaded file.
 * Pictures and videos come through the picker activity that the grid's add cell starts, whose
 * result is fed back to the screen. Refusals are checked through the latest toast or dialog text.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.Manifest
import android.app.Activity
import android.media.MediaFormat
import android.support.v7.widget.RecyclerView
import android.view.View
import com.greentown.luck.picture.lib.PictureSelector
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentown.modelmain.ui.activity.main.ParkInfo
import com.qs.greentown.modelmain.ui.fragment.FriendCircleFragment
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_add_circle.*
import org.junit.After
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
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AddCircleActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        ParkInfo.signIn()
    }

    @After
    fun tearDown() = MainScreen.close()

    private fun open(): AddCircleActivity {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/needLogin/check/circleAdd").navigation()
        return loaded(Host.next())
    }

    private fun loaded(add: AddCircleActivity): AddCircleActivity {
        // The last test shows this checkbox follows the anonymous-config answer, so waiting for it
        // to show means that answer has arrived before the form is used.
        Host.idleUntil { add.ck_anonymous.visibility == View.VISIBLE }
        return add
    }

    private fun published() = Host.server.requests("api/interactionInfo/addInteractionInformation")

    private fun publish(add: AddCircleActivity) {
        add.tv_right.performClick()
        // This wait gets a longer limit than the plain wait below, since file uploads must finish
        // before the publish request is made.
        Host.idleUntil(10000) { published().isNotEmpty() }
        Host.idleUntil { add.isFinishing }
    }

    /** Picks [file] through the picker stand-in from the grid's add cell, as a user picks from the gallery. */
    private fun pick(add: AddCircleActivity, file: File) {
        Host.grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The path is queued before the click so the picker started by it has a file to return.
        PictureSelector.QUEUED_PATHS.add(file.path)
        Host.settle()
        // Indexing from the end finds the add cell even after pictures were added, as the second
        // pick in the mixed-media test needs.
        add.rv_img.getChildAt(add.rv_img.childCount - 2).performClick()   // the add cell, before the link cell
        val asked = shadowOf(add).nextStartedActivityForResult
        @Suppress("UNCHECKED_CAST")
        val picker = Robolectric.buildActivity(Class.forName(asked.intent.component!!.className) as Class<Activity>, asked.intent).setup().get()
        shadowOf(add).receiveResult(asked.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    @Test
    fun aTextPostIsPublishedFromTheCircle() {
        val circle = MainScreen.tab<FriendCircleFragment>(MainScreen.open(), 3)
        circle.view!!.findViewById<View>(R.id.iv_add).performClick()
        val add = loaded(Host.next())
        // Both category buttons must show with these labels, while the second layout row stays
        // gone.
        assertEquals(listOf("二手闲置", "拼车出行"), listOf(add.rb_1, add.rb_2).map { it.text.toString() })
        assertEquals(View.VISIBLE, add.rb_2.visibility)
        assertEquals(View.GONE, add.ll_layout2.visibility)
        add.et_content.setText("周五晚上拼车回城西")
        add.rb_2.performClick()
        add.ck_anonymous.performClick()
        publish(add)
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast())
        val sent = published().single()
        // Expected values: the typed text, category 2 from rb_2, hide flag 1 from the ticked
        // anonymous box, and empty picture and video fields because nothing was picked.
        assertEquals(listOf("周五晚上拼车回城西", "2", "1", "", ""),
            listOf("interactionInfoContent", "interactionInfoClassify", "interactionInfoHide", "interactionInfoPicFile", "interactionInfoVideo").map { sent.param(it) })
        // A text-only post must not ask for the OSS address at all.
        assertTrue(Host.server.requests("api/systemOss/systemOssByUrl").isEmpty())
    }

    @Test
    fun aPictureIsUploadedThenPublished() {
        val add = open()
        pick(add, Host.picture("desk.png"))
        // Three cells: the picture, the add cell and the link cell.
        assertEquals(3, add.rv_img.adapter!!.itemCount)
        add.rb_1.performClick()
        publish(add)
        assertEquals("PUT", Host.server.requests("greentown/desk.png").single().method)
        // Before the upload, the OSS lookup is asked with the API base address as its url
        // parameter.
        assertEquals("http://api.example", Host.server.requests("api/systemOss/systemOssByUrl").single().param("url"))
        val sent = published().single()
        // Category 1 comes from rb_1, hide flag 0 from the untouched anonymous box, and the
        // picture field holds the uploaded object's address in the greentown folder.
        assertEquals(listOf("", "1", "0", "http://oss-cn-hangzhou.aliyuncs.com/greentown/desk.png"),
            listOf("interactionInfoContent", "interactionInfoClassify", "interactionInfoHide", "interactionInfoPicFile").map { sent.param(it) })
    }

    @Test
    fun aVideoIsRewrittenUploadedThenPublished() {
        val add = open()
        val clip = File(RuntimeEnvironment.getApplication().cacheDir, "clip.mp4").apply { writeBytes(ByteArray(256) { it.toByte() }) }
        // Registers a 320 by 240 AVC video track for the clip's path, so reading the clip as media
        // finds a video stream.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip.path), MediaFormat.createVideoFormat("video/avc", 320, 240), ByteArray(64) { 7 })
        pick(add, clip)
        add.et_content.setText("园区的晚霞")
        add.rb_1.performClick()
        publish(add)
        val video = published().single().param("interactionInfoVideo")!!
        // The name starts with VIDEO_ rather than clip, showing that a new file was written before
        // upload.
        assertTrue(video, video.startsWith("http://oss-cn-hangzhou.aliyuncs.com/greentown/VIDEO_") && video.endsWith(".mp4"))
        val put = Host.server.requests(video.removePrefix("http://oss-cn-hangzhou.aliyuncs.com/")).single()
        assertEquals("PUT", put.method)
        assertTrue(put.body, put.body != "(256 bytes)")   // the rewritten file, not the picked one
        assertEquals("", published().single().param("interactionInfoPicFile"))
    }

    @Test
    fun aVideoPickedAfterAPictureIsNotAddedBesideIt() {
        val add = open()
        pick(add, Host.picture("desk.png"))
        Host.pause()
        pick(add, File(RuntimeEnvironment.getApplication().cacheDir, "clip.mp4").apply { writeBytes(ByteArray(256)) })
        // Mixing media is refused, and the publish that follows must carry only the first picture.
        assertEquals("视频和图片不能同时发布", ShadowToast.getTextOfLatestToast())
        add.rb_1.performClick()
        publish(add)
        assertEquals("http://oss-cn-hangzhou.aliyuncs.com/greentown/desk.png", published().single().param("interactionInfoPicFile"))
    }

    @Test
    fun anEmptyPostOrOneWithoutATypeIsRefused() {
        val add = open()
        // With nothing typed and no category, the content check fires first. The category message
        // appears only once text is set.
        add.tv_right.performClick()
        assertEquals("请编辑内容", ShadowToast.getTextOfLatestToast())
        add.et_content.setText("有人打羽毛球吗")
        Host.pause()
        add.tv_right.performClick()
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast())
        Host.settle()
        // Settling first lets queued work run, so an empty list means no publish was ever sent.
        assertTrue(published().isEmpty())
    }

    @Test
    fun withoutStorageAccessThePickerIsNotOpened() {
        val add = open()
        // Unlike pick, this test grants no storage permission. In the empty grid the first child
        // is the add cell, so the click leads to the denial dialog instead of the picker.
        add.rv_img.getChildAt(0).performClick()
        assertTrue(ParkInfo.dialogTexts().contains("您的存储权限已被禁止，请前往“设置”开启权限"))
        // Drains every activity started for a result, and none of them may be the picker.
        val started = generateSequence { shadowOf(add).nextStartedActivityForResult }.map { it.intent.component!!.className }.toList()
        assertTrue(started.toString(), started.none { it.endsWith("PictureSelectorActivity") })
    }

    @Test
    fun aParkWithoutAnonymousPostsHidesTheChoice() {
        // A data value of 0 from the config call makes the screen hide the anonymous choice.
        Host.answer("api/interactionInfo/anonymousConfigDetail", """{"code":1,"message":"","data":0}""")
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/needLogin/check/circleAdd").navigation()
        val add = Host.next<AddCircleActivity>()
        // loaded can't be used here, because it waits for the checkbox to show. Instead the test
        // waits for the config request and then settles so its answer applies.
        Host.idleUntil { Host.server.requests("api/interactionInfo/anonymousConfigDetail").isNotEmpty() }
        Host.settle()
        assertEquals(View.GONE, add.ck_anonymous.visibility)
    }
}
