package com.qs.greentown.modelmain.ui.activity.needlogin

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.greentown.luck.picture.lib.PictureSelector
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentown.modelmain.ui.fragment.ServiceFragment
import com.qs.greentownpark.host.Host
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The state the service desk, company service, feedback and phone screens run in: a confirmed user of park 12
 * (王小明) logged in against the stand-in, whose park addresses (mortar, company and archives API) are the stand-in's own, as
 * the login's park list gives them.
 */
object DeskSession {
    fun loggedIn() = Host.signIn().apply {
        mortarUrl = Host.server.base(); companyUrl = Host.server.base(); archivesUrl = Host.server.base()
        userInfo = """{"havaCompany":true,"user":{"userName":"王小明","userConfirmState":3}}"""
    }

    /** The row view of data item [position] in [list], once the item is there and laid out (not the empty view
     *  that stands at position 0 before the data comes). */
    fun row(list: RecyclerView, position: Int): View {
        var view: View? = null
        Host.idleUntil(10000) {
            val adapter = list.adapter
            val loaded = adapter !is BaseQuickAdapter<*, *> || adapter.data.size > position
            view = if (loaded) list.findViewHolderForAdapterPosition(position)?.itemView else null
            view != null
        }
        return view!!
    }

    /** The shown row of [list] that reads [text], once it is laid out. */
    fun row(list: RecyclerView, text: String): View {
        var view: View? = null
        Host.idleUntil(10000) {
            view = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { Host.texts(it).contains(text) }
            view != null
        }
        return view!!
    }

    /** The main screen's service tab, once it shows the entries of [serviceEntries] (it may first show the ones
     *  it kept from before). */
    fun serviceTab(): ServiceFragment {
        serviceEntries()
        val service = MainScreen.tab<ServiceFragment>(MainScreen.open(), 2)
        val entries = service.view!!.findViewById<RecyclerView>(R.id.companyRlv)
        Host.idleUntil(10000) { (entries.adapter as BaseQuickAdapter<*, *>).data.size == 3 }
        return service
    }

    /** The service tab's entries as the park configures them for this user: company services first, the
     *  recommended ones on top (their icons only). */
    private fun serviceEntries() = Host.answer("api/homePage/pmServiceList", """{"code":1,"message":"成功","data":{
        "companyService":[
         {"serviceId":"1","serviceName":"企业通讯录","isUrl":0,"serviceType":1,"serviceUrl":"","serviceIcon":"","serviceState":1,"num":0},
         {"serviceId":"7","serviceName":"服务热线","isUrl":0,"serviceType":1,"serviceUrl":"","serviceIcon":"","serviceState":1,"num":0},
         {"serviceId":"8","serviceName":"服务工作台","isUrl":0,"serviceType":1,"serviceUrl":"","serviceIcon":"","serviceState":1,"num":0}],
        "parkService":[],
        "recommendService":[
         {"serviceId":"6","serviceName":"投诉建议","isUrl":0,"serviceType":2,"serviceUrl":"","serviceIcon":"","serviceState":1,"num":0}]}}""")


}
