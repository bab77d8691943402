/*
 * Callback a presenter uses to report an error message and code.
 */
package com.syrira.greentown.mvpbase.base

interface BaseView {
    fun showErrorMsg(msg: String, code: Int)
}
