package com.qs.greentown.modelmain.ui.activity.login

import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentownpark.host.Host
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Steps that the login and registration tests share. */
object LoginSteps {
    /** The sample data's login reply (api/user/login.json) with other values for [isLogin] and the confirm state. */
    fun loginReply(isLogin: Int, confirmState: Int) = """{"code":1,"message":"成功","data":{"userToken":"token-13812345678",
        "isLogin":$isLogin,"userChannelId":12,"userConfirmState":$confirmState,"userGuardState":0,"userPostionState":0,
        "userMobile":"13812345678","userCompanyId":"","userName":"","userId":101,"companys":[],"roleName":""}}"""

    /** Opens the login screen through its route. */
    fun openLogin(): LoginActivity {
        ARouter.getInstance().build("/login/login").navigation()
        return Host.next()
    }

    /** Taps the login screen's park row, then the park at [index] of the list, and waits for the login screen to
     *  show it. */
    fun choosePark(login: LoginActivity, index: Int): ChooseParkActivity {
        login.findViewById<View>(R.id.llChoosePark).performClick()
        val parks = Host.next<ChooseParkActivity>()
        val list = parks.findViewById<RecyclerView>(R.id.rv_list)
        Host.idleUntil { (list.adapter?.itemCount ?: 0) > index }
        item(list, index).performClick()
        val park = login.findViewById<TextView>(R.id.tvChoosePark)
        Host.idleUntil { park.text.isNotEmpty() }
        return parks
    }

    /** Types a phone number and a code, ticks the agreement and taps 登录. */
    fun logIn(login: LoginActivity, phone: String = "13812345678", code: String = "246810") {
        login.findViewById<TextView>(R.id.et_phone).text = phone
        login.findViewById<TextView>(R.id.et_code).text = code
        login.findViewById<android.widget.CheckBox>(R.id.cb_service).isChecked = true
        login.findViewById<View>(R.id.btn_login).performClick()
    }

    /** The row at [position] of a list, laid out. */
    fun item(list: RecyclerView, position: Int): View {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The next screen the app started (waiting for it), not built. */
    fun nextIntent(): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        Host.idleUntil { intent = app.nextStartedActivity; intent != null }
        return intent!!
    }

}
