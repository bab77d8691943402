/*
 * Makes the status bar transparent so activity content is drawn beneath it, and can switch the bar
 * to dark icons. Below API 23, fitSystemWhite falls back to fitSystem, so older devices get the
 * same translucent setup from either call.
 */
package com.syrira.greentown.mvpbase.utils

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

object SystemFit {

    /**
     * 设置透明状态栏，内容延伸到状态栏下
     *
     * @param activity 必须
     */
    fun fitSystem(activity: Activity) {
        // From API 21 the layout flags extend the content under the status bar while its color is
        // set transparent; earlier versions only have the translucent-status window flag.
        if (Build.VERSION.SDK_INT >= 21) {
            val window = activity.window
            val decorView = window.decorView
            val option =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // Assigning replaces every previously set system UI flag instead of adding to them.
            decorView.systemUiVisibility = option
            window.statusBarColor = Color.TRANSPARENT
        } else {
            val window = activity.window
            window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
        }
    }


    /**
     * 设置状态栏为白色模式（深色图标）
     *
     * @param activity 必须
     */
    fun fitSystemWhite(activity: Activity) {
        val window = activity.window
        val decorView = window.decorView
        // The light-status-bar flag needs API 23; this option also drops LAYOUT_STABLE and
        // overwrites flags set by an earlier fitSystem call.
        if (Build.VERSION.SDK_INT >= 23) {
            val option =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            decorView.systemUiVisibility = option
            window.statusBarColor = Color.TRANSPARENT
        } else {
            //默认设置成透明状态栏，不可改变
            fitSystem(activity)
        }
    }
}
