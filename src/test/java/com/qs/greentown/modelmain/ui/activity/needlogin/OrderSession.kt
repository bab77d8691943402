package com.qs.greentown.modelmain.ui.activity.needlogin

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import com.greentown.luck.picture.lib.PictureSelector
import com.greentown.luck.picture.lib.PictureSelectorActivity
import com.qs.greentownpark.host.Host
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import parkserver.ParkServer
import java.io.File
import java.time.Duration

/**
 * The state the repair order and order handling screens run in: a confirmed user of park 12 (王小明, user 101)
 * logged in against the stand-in, whose mortar address (the park's property API) is the stand-in's own, as the
 * login's park list gives it.
 */
object OrderSession {
    fun loggedIn() = Host.signIn().apply {
        userId = 101; mortarUrl = Host.server.base()
        userInfo = """{"havaCompany":true,"user":{"userName":"王小明","userConfirmState":3}}"""
    }

    /** The row view of [position] in [list], scrolled into sight and laid out. */
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        var view: View? = null
        Host.idleUntil { view = list.findViewHolderForAdapterPosition(position)?.itemView; view != null }
        return view!!
    }



    /** The requests that reached [path] so far, waiting for at least one. */
    fun sent(path: String): List<ParkServer.Request> {
        Host.idleUntil { Host.server.requests(path).isNotEmpty() }
        return Host.server.requests(path)
    }
}
