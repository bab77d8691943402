/*
 * View click handler that dismisses DialogUtil.dialog, then clears the showing flag and the
 * reference; the dialog must be non-null.
 */
package com.qs.greentown.modelmain.util

import android.view.View

/**
 * 到访签到成功
 */
object SignInMallSuccessClick : (View) -> Unit {


    override fun invoke(v: View) {
        DialogUtil.dialog!!.dismiss()
        DialogUtil.showing = false
        DialogUtil.dialog = null
    }

}
