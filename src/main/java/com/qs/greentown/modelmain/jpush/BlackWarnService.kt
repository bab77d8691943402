package com.qs.greentown.modelmain.jpush

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.qs.greentown.modelmain.R

/**
 * Plays the blacklist warning sound once in onCreate, so another start while running does not replay it.
 * SoundPoolUtils is released on destroy.
 */
class BlackWarnService : Service() {
    override fun onCreate() {
        super.onCreate()
        SoundPoolUtils.getInstance(this).playVideo(R.raw.black_warn)
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        SoundPoolUtils.getInstance(this).release()
    }
}
