/*
 * Right click only closes the dialog: it dismisses DialogUtil.dialog and clears the showing flag
 * and the reference, with no callback.
 */
package com.qs.greentown.modelmain.util

import android.widget.TextView

/**
 * 到访确认提示
 */
object VisitCheckRightClick : (TextView) -> Unit {


    override fun invoke(tv: TextView) {
        DialogUtil.showing = false
        DialogUtil.dialog!!.dismiss()
        DialogUtil.dialog = null
    }

}
