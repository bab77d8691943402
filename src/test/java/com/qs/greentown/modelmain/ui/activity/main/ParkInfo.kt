package com.qs.greentown.modelmain.ui.activity.main

import android.app.Activity
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.qs.greentownpark.host.Host
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** What the park information tests share: a signed-in user, the rows of a list, dialogs, web pages, the debounce. */
internal object ParkInfo {
    /** The sample user (13812345678 of park 12); [confirmState] 3 is a confirmed company user, [token] "" nobody. */
    fun signIn(confirmState: Int = 3, token: String = "token-13812345678") = Host.signIn(confirmState).apply {
        this.token = token; userId = 101
    }

    /** The rows of [list] now laid out, in order. */
    fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }

    /** The laid-out row of [list] that shows [text]. */
    fun row(list: RecyclerView, text: String): View = rows(list).first { Host.texts(it).contains(text) }

    /** The texts of every laid-out row of [list]. */
    fun texts(list: RecyclerView): List<String> = rows(list).flatMap { Host.texts(it) }

    /** The texts of the dialog shown last. */
    fun dialogTexts(): List<String> = Host.texts(ShadowDialog.getLatestDialog().window!!.decorView)

    /** The address the screen's web view (the system one inside the X5 stand-in) loaded last. */
    fun loadedUrl(screen: Activity): String? {
        fun find(v: View): android.webkit.WebView? = when (v) {
            is android.webkit.WebView -> v
            is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        return find(screen.window.decorView)?.let { shadowOf(it).lastLoadedUrl }
    }

}
