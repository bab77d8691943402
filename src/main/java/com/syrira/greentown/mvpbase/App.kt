/*
 * Makes the application object reachable through getInstance, sets up ARouter, loads the park's
 * server addresses into ApiConfig at start and tracks live activities so exitApp can finish them.
 * Call getInstance only after onCreate has set instance.
 */
package com.syrira.greentown.mvpbase

import android.app.Activity
import android.app.Application
import android.content.pm.ApplicationInfo
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.SharedPref

class App : Application() {

    /** The activities alive now, oldest first, so exitApp can close them all. */
    private val activities = ArrayList<Activity>()

    override fun onCreate() {
        super.onCreate()
        instance = this
        if (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        ARouter.init(this)
        // Requests and web pages go to the park chosen at the last login.
        val pref = SharedPref.newInstance()
        ApiConfig.BASE_URL = pref.baseUrl
        // WEB_URL is derived from the base URL, so BASE_URL must be assigned first; a base of B
        // gives B#/.
        ApiConfig.WEB_URL = ApiConfig.BASE_URL + "#/"
        ApiConfig.CHANNEL_ID = pref.channelId
        // Only creation and destruction matter: the list keeps activities in creation order, and
        // the other five callbacks do nothing.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activities.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    /** Closes every open activity. */
    fun exitApp() {
        // The loop walks a copy, so removals made by onActivityDestroyed cannot change the list
        // while it is being walked.
        for (activity in ArrayList(activities)) {
            activity.finish()
        }
    }

    companion object {
        /**
         * Because this is lateinit, reading it before onCreate throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: App

        @JvmStatic
        fun getInstance(): App = instance
    }
}
