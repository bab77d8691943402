package com.qs.greentown.modelmain.ui.activity.needlogin

import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentown.modelmain.ui.fragment.MyFragment
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.fragment_my.*

/**
 * The state the personal pages run in: 王小明 (user 7) logged in against the stand-in, whose park addresses are
 * the stand-in's own; [myTab] opens the My tab the way the app shows it after login.
 */
object MySession {
    fun loggedIn() {
        DeskSession.loggedIn().apply { userId = 7; baseUrl = Host.server.base() }
    }

    fun myTab(): MyFragment {
        val my = MainScreen.tab<MyFragment>(MainScreen.open(), 4)
        Host.idleUntil { my.tvIntegralNum.text == "1280" }
        return my
    }
}
