/*
 * Routes the app at launch: first-time users go to the welcome screen after 500 ms. Others go,
 * after 1000 ms, to login or to the main screen. Each delayed step finishes the splash so Back
 * does not return to it.
 */
package com.qs.greentown.modelmain.ui.activity

import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity

import com.qs.greentown.modelmain.ui.activity.login.LoginActivity
import com.qs.greentown.modelmain.ui.activity.main.MainActivity
import com.qs.greentown.modelmain.util.ParkUtils
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.start
import com.syrira.greentown.mvpbase.utils.BaseUtils

/**
 * 启动页面
 * 判断是否为第一次打开,
 * 判断是否已经登录
 *
 */
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getSharedPref(this).isFirstUse) {//第一次打开
            Handler().postDelayed(Runnable {
                start(this, WelcomeActivity::class.java)
                finish()
            }, 500L)
        } else {
            Handler().postDelayed(Runnable {
                // An empty stored token counts as logged out, so BaseUtils.clean() runs before
                // login. A non-empty token first registers the stored phone as a ParkUtils alias.
                if (getSharedPref(this).token == "") {//已经token为空
                    BaseUtils.clean()
                    start(this, LoginActivity::class.java)
                } else {//token不为空
                    ParkUtils.addAlias(getSharedPref(this).phone)
                    start(this,MainActivity::class.java)
                }
                finish()
            }, 1000L)

        }

    }


}
