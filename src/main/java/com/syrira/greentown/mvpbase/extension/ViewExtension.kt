package com.syrira.greentown.mvpbase.extension

import android.os.SystemClock
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/** Clicks closer together than this (ms) count once. */
const val CLICK_TRIGGER_TIME = 600L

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

/** A click listener that ignores repeated clicks within time ms. */
fun <T : View> T.clickWithTrigger(time: Long = CLICK_TRIGGER_TIME, init: (T) -> Unit) {
    val trigger = Trigger(time)
    setOnClickListener {
        @Suppress("UNCHECKED_CAST")
        if (trigger.accept()) init(it as T)
    }
}

/**
 * A click on an adapter row (or child view) given with its view and position. The three click
 * forms below differ in the lambda's parameters: { position -> }, { view, position -> } and
 * { adapter, view, position -> }; the last two are SAM types so that a lambda using `it` picks
 * the position form.
 */
fun interface ItemViewClick {
    fun onClick(view: View, position: Int)
}

/** An item click listener that ignores repeated clicks within time ms; gets the position. */
fun BaseQuickAdapter<*, *>.adapterClickWithTrigger(time: Long = CLICK_TRIGGER_TIME, block: (Int) -> Unit) {
    adapterClickWithTrigger(time, BaseQuickAdapter.OnItemClickListener { _, _, position -> block(position) })
}

/** As above; gets the clicked item view and the position. */
fun BaseQuickAdapter<*, *>.adapterClickWithTrigger(time: Long = CLICK_TRIGGER_TIME, block: ItemViewClick) {
    adapterClickWithTrigger(time, BaseQuickAdapter.OnItemClickListener { _, view, position -> block.onClick(view, position) })
}

/** As above; gets the adapter, the clicked item view and the position. */
fun BaseQuickAdapter<*, *>.adapterClickWithTrigger(
    time: Long = CLICK_TRIGGER_TIME,
    block: BaseQuickAdapter.OnItemClickListener
) {
    val trigger = Trigger(time)
    setOnItemClickListener { adapter, view, position ->
        if (trigger.accept()) block.onItemClick(adapter, view, position)
    }
}

/** A child-view click listener (views registered with addOnClickListener) that ignores repeats within time ms. */
fun BaseQuickAdapter<*, *>.adapterChildClickWithTrigger(time: Long = CLICK_TRIGGER_TIME, block: (Int) -> Unit) {
    adapterChildClickWithTrigger(time, BaseQuickAdapter.OnItemChildClickListener { _, _, position -> block(position) })
}

fun BaseQuickAdapter<*, *>.adapterChildClickWithTrigger(time: Long = CLICK_TRIGGER_TIME, block: ItemViewClick) {
    adapterChildClickWithTrigger(time, BaseQuickAdapter.OnItemChildClickListener { _, view, position -> block.onClick(view, position) })
}

fun BaseQuickAdapter<*, *>.adapterChildClickWithTrigger(
    time: Long = CLICK_TRIGGER_TIME,
    block: BaseQuickAdapter.OnItemChildClickListener
) {
    val trigger = Trigger(time)
    setOnItemChildClickListener { adapter, view, position ->
        if (trigger.accept()) block.onItemChildClick(adapter, view, position)
    }
}
