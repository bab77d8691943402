package com.qs.greentownpark.host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.greentown.luck.picture.lib.PictureSelector
import com.greentown.luck.picture.lib.PictureSelectorActivity
import com.qs.greentown.modelmain.util.DialogUtil
import com.syrira.greentown.mvpbase.utils.SharedPref
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import parkserver.ParkServer
import java.io.File
import java.time.Duration

/**
 * The host's part for the tests and the start: the stand-in park server with the sample data (the hosts that the
 * app names reach it through the JVM proxy setting), ARouter pointed at this run's application, and helpers to
 * wait for the app's background work, follow the screens it opens and read what they show.
 */
object Host {
    val server: ParkServer by lazy {
        ParkServer(File(System.getProperty("park.data", "../stubs/server/data"))).also { it.proxyHosts() }
    }

    /** A test's own answers, searched before the sample data; emptied by [reset]. */
    private val answers: File by lazy { createTempDir("answers").also { server.addFirst(it) } }

    /** Call before each test: a fresh request log, no answers of a test before, and ARouter starting screens
     *  from this test's application. */
    fun reset() {
        answers.listFiles()?.forEach { it.deleteRecursively() }
        server.clearRequests()
        server.proxyHosts()  // a test class with its own @Config runs in another sandbox, with its own server
        val arouter = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
        arouter.getDeclaredField("mContext").apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())
        ARouter.getInstance()
        // DialogUtil shows one dialog at a time and remembers it; a test starts with none
        for ((field, none) in listOf("dialog" to null, "isShowing" to false)) {
            DialogUtil::class.java.getDeclaredField(field).apply { isAccessible = true }.set(null, none)
        }
    }

    /** The sample user (王小明, 13812345678 of park 12) signed in as after an SMS login; [confirmState] 3 is a
     *  confirmed company user. The sessions of the tests add what their screens need on top. */
    fun signIn(confirmState: Int = 3): SharedPref = SharedPref.newInstance().apply {
        isFirstUse = false; token = "token-13812345678"; phone = "13812345678"; channelId = 12; userConfirmState = confirmState
    }

    /** Answers [path] (e.g. "api/user/login") with [json] in this test instead of the sample data. */
    fun answer(path: String, json: String) {
        File(answers, "$path.json").apply { parentFile.mkdirs() }.writeText(json)
    }

    /** Runs the main looper (and lets background threads work) until [done] holds; fails after [ms]. */
    fun idleUntil(ms: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(10)
        }
    }

    /** Lets the app's requests and posted work settle for a moment. */
    fun settle(ms: Long = 300) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The next activity the app started (waiting for it), built and shown. */
    fun <T : Activity> next(ms: Long = 15000): T {
        val app = RuntimeEnvironment.getApplication()
        var intent: android.content.Intent? = null
        idleUntil(ms) { intent = shadowOf(app).nextStartedActivity; intent != null }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent!!.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Pulls [swipe] down as a user does: it spins, and its listener asks for the list again. */
    fun pull(swipe: android.support.v4.widget.SwipeRefreshLayout) {
        swipe.isRefreshing = true
        (android.support.v4.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** The texts that a screen shows, in layout order. */
    fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString().trim())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** The user allows [permissions], so the permission requests of the screens are answered yes. */
    fun grant(vararg permissions: String) = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    /** Lets the 600 ms click debounce of clickWithTrigger pass before the same view is tapped again. */
    fun pause() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))

    /** A small PNG picture named [name] in the app's cache folder, as a gallery or camera leaves one. */
    fun picture(name: String): File = File(RuntimeEnvironment.getApplication().cacheDir, name).also { photo ->
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Writes a small picture named [name], queues it for the picker stand-in, runs [tap] (which opens the
     *  picker) and hands the picker's answer back to [screen]. */
    fun pickPicture(screen: Activity, name: String, tap: () -> Unit) {
        PictureSelector.QUEUED_PATHS.add(picture(name).path)
        tap()
        var pick: Intent? = null
        idleUntil { pick = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; pick != null }
        assertEquals(PictureSelectorActivity::class.java.name, pick!!.component!!.className)
        val picker = Robolectric.buildActivity(PictureSelectorActivity::class.java, pick).setup().get()
        shadowOf(screen).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }
}
