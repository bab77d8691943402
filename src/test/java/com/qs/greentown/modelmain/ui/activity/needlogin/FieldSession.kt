package com.qs.greentown.modelmain.ui.activity.needlogin

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.qs.greentownpark.host.Host
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** What the venue booking tests share: a signed-in user of park 12 whose back ends are the stand-in, and list clicks. */
internal object FieldSession {
    fun signIn(admin: Boolean = false) {
        val base = Host.server.base()
        ApiConfig.BASE_URL = base
        Host.signIn().apply {
            mortarUrl = base
            userInfo = """{"channelName":"星河科创园","havaCompany":true,"user":{"userName":"王小明","userIsAdmin":${if (admin) 1 else 0}}}"""
        }
    }

    /** Lays the list out wide and tall enough to hold its rows, then clicks row [position]. */
    fun clickRow(list: RecyclerView, position: Int) {
        layOut(list)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, 4000, view.measuredHeight)
    }

    /** A sample data answer of the stand-in as its file holds it, for a test to change and answer with. */
    fun sample(path: String): String = File(System.getProperty("park.data", "../stubs/server/data"), "$path.json").readText()

    /** A JSON request body as received by the stand-in. */
    fun json(body: String): JsonObject = JsonParser().parse(body).asJsonObject

}
