package com.qs.greentown.modelmain.jpush

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool

/**
 * Plays the push reminder sounds of res/raw for the ring services. One instance is shared; release()
 * frees its SoundPool, and the next getInstance makes a new one.
 */
class SoundPoolUtils private constructor(context: Context) {
    private val context = context.applicationContext

    // The receiver mutes the notification stream while a reminder plays, so the reminder uses the music stream.
    @Suppress("DEPRECATION")
    private val soundPool = SoundPool(1, AudioManager.STREAM_MUSIC, 0)

    /** Loads the sound [resId] and plays it once as soon as it is loaded. */
    fun playVideo(resId: Int) {
        soundPool.setOnLoadCompleteListener { pool, sampleId, status ->
            if (status == 0) {
                pool.play(sampleId, 1f, 1f, 1, 0, 1f)
            }
        }
        soundPool.load(context, resId, 1)
    }

    fun release() {
        soundPool.release()
        synchronized(SoundPoolUtils::class.java) {
            if (instance === this) instance = null
        }
    }

    companion object {
        private var instance: SoundPoolUtils? = null

        @JvmStatic
        fun getInstance(context: Context): SoundPoolUtils = synchronized(SoundPoolUtils::class.java) {
            instance ?: SoundPoolUtils(context).also { instance = it }
        }
    }
}
