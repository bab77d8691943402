/*
 * Drives the app in one test from the launcher activity to the main screen, printing each screen's
 * class and visible texts. The launcher is built from the package manager's launch intent, and
 * every later screen is taken from the started intents through Host.next. Login is driven by
 * typing into fields and clicking views, with toasts printed as they appear. shownDialog links the
 * printing to the steps: it keeps the last dialog printed so none is printed twice, and the
 * agreement step clicks inside it.
 */
package com.qs.greentownpark.host

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import com.qs.greentown.modelmain.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The start (README): launches the manifest's launcher activity against the stand-in park server with its sample
 * data, as a new user would, and prints each screen it reaches with the texts it shows. Not run by `mvn install`.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    /**
     * Null until a showing dialog has been printed; set only by showDialog.
     */
    private var shownDialog: Dialog? = null

    private fun show(activity: Activity) {
        println("== screen: ${activity.javaClass.name}")
        Host.texts(activity).forEach { println("   $it") }
        showDialog()
    }

    private fun showDialog() {
        val dialog = ShadowDialog.getLatestDialog()
        // getLatestDialog is null before any dialog; the identity check and isShowing skip a
        // dialog already printed or already dismissed.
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
        // Moves the main looper's clock two seconds ahead and runs what was posted for that time,
        // so delayed work of the first screen runs before the next screen is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val welcome = Host.next<Activity>()
        show(welcome)
        println(">> agree to the service agreement and privacy policy")
        // Relies on show(welcome) having printed a dialog; with none, shownDialog is null and this
        // throws.
        shownDialog!!.findViewById<View>(R.id.tvAgreeYinSi).performClick()
        val login = Host.next<Activity>()
        show(login)
        println(">> tap the park row and pick the second park")
        login.findViewById<View>(R.id.llChoosePark).performClick()
        val parks = Host.next<Activity>()
        val list = parks.findViewById<RecyclerView>(R.id.rv_list)
        // The park list fills in after its request returns; the second row (position 1) needs at
        // least two items.
        Host.idleUntil { (list.adapter?.itemCount ?: 0) >= 2 }
        // Without a layout the list has no view holders and findViewHolderForAdapterPosition below
        // would return null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        show(parks)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        Host.settle()
        println(">> type the ten-digit phone number 1381234567 and get a code")
        val phone = login.findViewById<EditText>(R.id.et_phone)
        phone.setText("1381234567")
        login.findViewById<View>(R.id.tv_send).performClick()
        println("   toast: ${ShadowToast.getTextOfLatestToast()}")
        // Host.pause idles 700 ms, past the 600 ms click debounce, so the second tap on tv_send is
        // not dropped.
        Host.pause()
        println(">> type the phone number 13812345678, get a code, type it, tick the agreement, log in")
        phone.setText("13812345678")
        login.findViewById<View>(R.id.tv_send).performClick()
        // The request log shows the code request went out; settle then lets its reply reach the
        // screen before the toast is read.
        Host.idleUntil { Host.server.requests("api/user/sendCode").isNotEmpty() }
        Host.settle()
        show(login)
        println("   toast: ${ShadowToast.getTextOfLatestToast()}")
        login.findViewById<EditText>(R.id.et_code).setText("246810")
        login.findViewById<CheckBox>(R.id.cb_service).isChecked = true
        login.findViewById<View>(R.id.btn_login).performClick()
        val main = Host.next<Activity>()
        // Longer than the default 300 ms, so the main screen's first requests can answer before
        // its tabs are read.
        Host.settle(1000)
        println("== screen: ${main.javaClass.name}")
        // the bottom bar beside the pager (the circle tab has a TabLayout of the same id inside the pager)
        val bar = main.findViewById<View>(R.id.vp_main).parent as ViewGroup
        // Takes the first TabLayout among the pager's siblings, skipping the one inside the pager.
        val tabs = (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is TabLayout } as TabLayout
        // Each tab is printed as the texts of its custom view joined by spaces; a tab without one
        // would throw here.
        println("   tabs: " + (0 until tabs.tabCount).joinToString(" | ") { Host.texts(tabs.getTabAt(it)!!.customView!!).joinToString(" ") })
        showDialog()
    }
}
