/*
 * Lifecycle contract a presenter follows: attach a view, then create, then stop.
 */
package com.syrira.greentown.mvpbase.base

interface Presenter<in T : BaseView> {
    fun attachView(view: T)
    fun onCreate()
    fun onStop()
}
