package com.qs.greentownpark.host

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import com.qs.greentown.modelmain.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The start (README): launches the manifest's launcher activity against the stand-in park server with its sample
 * data, as a new user would, and prints each screen it reaches with the texts it shows. Not run by `mvn install`.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    private var shownDialog: Dialog? = null

    private fun show(activity: Activity) {
        println("== screen: ${activity.javaClass.name}")
        Host.texts(activity).forEach { println("   $it") }
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog !== shownDialog && dialog.isShowing) {
            shownDialog = dialog
            println("   -- dialog:")
            Host.texts(dialog.window!!.decorView).forEach { println("      $it") }
        }
    }

    @Test
    fun start() {
        Host.reset()
        println("stand-in park server: ${Host.server.base()}")
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch)
            .setup().get()
        show(splash)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val welcome = Host.next<Activity>()
        show(welcome)
        println(">> agree to the service agreement and privacy policy")
        shownDialog!!.findViewById<android.view.View>(R.id.tvAgreeYinSi).performClick()
        val login = Host.next<Activity>()
        show(login)
    }
}
