package com.qs.greentown.modelmain.ui.activity.main

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.design.widget.TabLayout
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.DefaultLogger
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.util.DialogUtil
import com.qs.greentownpark.host.Host
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import kotlinx.android.synthetic.main.activity_main.*
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.Collections

/**
 * The main screen as the app reaches it after a login against the stand-in's sample data (phone 13812345678, park
 * 12): [open] follows its route, [close] destroys it after a test (its presenters leave the app-wide event bus).
 * The routes it opens are followed by [assertRoutedTo], whether or not the build holds their screens yet.
 */
object MainScreen {
    private var opened: ActivityController<MainActivity>? = null
    private val lostRoutes: MutableList<String> = Collections.synchronizedList(ArrayList())

    init {
        ARouter.setLogger(object : DefaultLogger() {
            override fun warning(tag: String?, message: String?) {
                Regex("no route match the path \\[(.*?)]").find(message ?: "")?.let { lostRoutes.add(it.groupValues[1]) }
                super.warning(tag, message)
            }
        })
    }

    fun loggedIn() {
        Host.signIn()
        ApiConfig.CHANNEL_ID = 12   // as the app sets it at its start from the stored park
    }

    /** The bottom tab bar (the pages hold views with the same id, so it is found beside the pager). */
    fun bar(main: MainActivity): TabLayout = (main.vp_main.parent as ViewGroup).getChildAt(2) as TabLayout

    fun open(): MainActivity {
        loggedIn()
        lostRoutes.clear()
        DialogUtil.dismissLoading()   // a dialog another test left open would keep the update dialog away
        ARouterCenter.goMainActivity()
        var intent: Intent? = null
        Host.idleUntil { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        opened = controller
        Host.settle()
        return controller.get()
    }

    fun close() {
        opened?.pause()?.stop()?.destroy()
        opened = null
        DialogUtil.dismissLoading()
    }

    /** Taps tab [index] of the bottom bar and returns its page once its requests have settled. */
    inline fun <reified T : Fragment> tab(main: MainActivity, index: Int): T {
        bar(main).getTabAt(index)!!.select()
        Host.settle()
        return main.supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /**
     * Waits until the app has navigated to route [path]: its screen was started if the build holds it, otherwise
     * the route was followed as far as the build holds (ARouter found no screen for it).
     */
    fun assertRoutedTo(path: String) {
        val screen = try {
            ARouter.getInstance().build(path).also { LogisticsCenter.completion(it) }.destination.name
        } catch (e: NoRouteFoundException) {
            null
        }
        val app = RuntimeEnvironment.getApplication()
        if (screen == null) Host.idleUntil { lostRoutes.contains(path) }
        else Host.idleUntil { shadowOf(app).nextStartedActivity?.component?.className == screen }
    }

    /** The page of a banner (a ViewPager inside [banner]) shown now. */
    fun shownPage(banner: View): View {
        val pager = (banner as ViewGroup).getChildAt(0) as ViewPager
        return (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.left == pager.scrollX }
    }
}
