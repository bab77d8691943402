package com.qs.greentown.modelmain.extension

import android.os.SystemClock
import android.widget.TextView
import com.qs.greentown.modelmain.ui.widget.Banner
import com.sunfusheng.marqueeview.MarqueeView
import com.syrira.greentown.mvpbase.extension.CLICK_TRIGGER_TIME

/** True when a click now is at least time ms after the last accepted one (the first always is). */
private class Trigger(private val time: Long) {
    private var last = -1L
    fun accept(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (last >= 0 && now - last < time) return false
        last = now
        return true
    }
}

/** A banner picture click listener that ignores repeated clicks within time ms; gets the picture's index. */
fun Banner.bannerClickWithTrigger(time: Long = CLICK_TRIGGER_TIME, block: (Int) -> Unit) {
    val trigger = Trigger(time)
    setOnBannerListener(Banner.OnBannerListener { position ->
        if (trigger.accept()) block(position)
    })
}

/**
 * A marquee item click listener that ignores repeated clicks within time ms; gets the index of the
 * notice shown and its text view.
 */
fun MarqueeView.marqueeViewClickWithTrigger(time: Long = CLICK_TRIGGER_TIME, block: (Int, TextView) -> Unit) {
    val trigger = Trigger(time)
    setOnItemClickListener(object : MarqueeView.OnItemClickListener {
        override fun onItemClick(position: Int, textView: TextView) {
            if (trigger.accept()) block(position, textView)
        }
    })
}
