/*
 * The two checks are independent: one asks NotificationManagerCompat for the app switch, the other
 * scans channels. Neither calls the other, so a caller that needs both must call both.
 */
package com.qs.greentown.modelmain.util

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.support.v4.app.NotificationManagerCompat

/**
 * 通知权限检查
 */
object NotificationsUtils {

    /**
     * 应用的通知总开关是否打开
     */
    fun isNotificationEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * Android 8.0 起每个通知渠道还可单独关闭：任何一个渠道被关闭都算未开启。8.0 以下没有渠道，为 true。
     */
    fun isNotificationEnabled2(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true
        }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // none is also true when the app has no channels at all.
        return manager.notificationChannels.none { it.importance == NotificationManager.IMPORTANCE_NONE }
    }
}
