package com.qs.greentown.modelmain.ui.activity.needlogin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.greentown.luck.picture.lib.PictureSelector
import com.qs.greentown.modelmain.util.CameraHelper
import com.qs.greentown.modelmain.util.DialogUtil
import com.qs.greentownpark.host.Host
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/**
 * What the visitor, face, audit, door code and security tests share: user 101 (王小明, 13812345678) of park 12
 * signed in, every back end of the park on the stand-in, screens opened by their routes, results handed back
 * from the screens a screen opened, list clicks and a photo to pick or to put before the camera stand-in.
 */
internal object VisitorsKit {
    fun signIn(confirmState: Int = 3, admin: Int = 0) {
        val base = Host.server.base()
        ApiConfig.BASE_URL = base
        Host.signIn(confirmState).apply {
            userId = 101; mortarUrl = base; companyUrl = base; doorCache = ""
            channelData = """{"channelId":12,"channelName":"星河科创园"}"""
            userInfo = """{"channelName":"星河科创园","havaCompany":true,"user":{"userName":"王小明","userIsAdmin":$admin}}"""
        }
        PictureSelector.QUEUED_PATHS.clear()
        CameraHelper.QUEUED_PHOTOS.clear()
        AddVisitorReviewActivity.visitorReviewFaceId = -1
        AddVisitorReviewActivity.photoServiceUrl = ""
    }

    fun tearDown() {
        DialogUtil.dismissLoading()
    }

    /** Follows route [path] as the app does and returns the screen it opens. */
    fun <T : Activity> open(path: String, extras: Postcard.() -> Unit = {}): T {
        ARouter.getInstance().build(path).apply(extras).navigation()
        return next<T>().first
    }

    /** The next screen the app started (built and shown) with the intent that started it. */
    fun <T : Activity> next(): Pair<T, Intent> {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = null
        Host.idleUntil { intent = shadowOf(app).nextStartedActivity; intent != null }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent!!.component!!.className) as Class<T>
        val screen = Robolectric.buildActivity(type, intent).setup().get()
        Host.settle()
        return screen to intent!!
    }

    /** The intent of the next screen the app started (not built). */
    fun nextIntent(): Intent {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = null
        Host.idleUntil { intent = shadowOf(app).nextStartedActivity; intent != null }
        return intent!!
    }

    /** Answers [path] in this test with its sample data changed by [changes] (text to replace, replacement). */
    fun answerChanged(path: String, vararg changes: Pair<String, String>) {
        var json = File(System.getProperty("park.data", "../stubs/server/data"), "$path.json").readText()
        for ((from, to) in changes) {
            check(json.contains(from)) { "$path has no $from" }
            json = json.replace(from, to)
        }
        Host.answer(path, json)
    }

    /** Hands what [child] (started by [caller] with [intent]) set as its result back to [caller]. */
    fun deliver(caller: Activity, intent: Intent, child: Activity) {
        shadowOf(caller).receiveResult(intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        Host.settle()
    }

    /** Opens the screen [caller] started for a result, lets it answer, and hands the answer back. */
    fun answerFromNext(caller: Activity) {
        val (child, intent) = next<Activity>()
        deliver(caller, intent, child)
    }

    fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, 1080, view.measuredHeight)
    }

    /** The texts [screen] shows, its window laid out tall enough for its lists' rows. */
    fun texts(screen: Activity): List<String> {
        val decor = screen.window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 6000)
        return Host.texts(screen)
    }

    fun row(list: RecyclerView, position: Int): View {
        layOut(list)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun clickRow(list: RecyclerView, position: Int) {
        row(list, position).performClick()
        Host.settle()
    }


    /** A small real JPEG (a face to pick or to show the camera). */
    fun jpeg(): ByteArray {
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 64) for (y in 0 until 64) image.setRGB(x, y, if ((x - 32) * (x - 32) + (y - 32) * (y - 32) < 400) 0xF0C8A0 else 0x3F7DEF)
        return ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()
    }

    /** The JPEG as a file in the app's cache. */
    fun photoFile(name: String): File =
        File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(jpeg()) }

    /** The JPEG as a file, queued for the picture picker stand-in. */
    fun queuePickedPhoto(name: String = "face_pick.jpg"): File {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        file.writeBytes(jpeg())
        PictureSelector.QUEUED_PATHS.add(file.path)
        return file
    }

    /** Clicks view [id] of the screen and lets what it starts settle. */
    fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        Host.settle()
    }

    /** The text view [id] of the screen shows. */
    fun Activity.textOf(id: Int): String = findViewById<android.widget.TextView>(id).text.toString()

    /** Types [text] into edit field [id]. */
    fun Activity.type(id: Int, text: String) = findViewById<android.widget.EditText>(id).setText(text)

    fun Activity.visibilityOf(id: Int): Int = findViewById<View>(id).visibility

    /** The latest toast, or null. */
    fun toast(): String? = org.robolectric.shadows.ShadowToast.getTextOfLatestToast()

    /** The texts of the dialog shown last. */
    fun dialogTexts(): List<String> = Host.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView)

    /** Clicks view [id] of the dialog shown last. */
    fun clickInDialog(id: Int) {
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        Host.settle()
    }
}
