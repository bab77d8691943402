/*
 * Confirm click that dismisses DialogUtil.dialog, then clears the showing flag and the reference;
 * the dialog must be non-null or !! throws.
 */
package com.qs.greentown.modelmain.util

import android.widget.TextView

/**
 * 没有电话弹窗
 */
object NoPhoneDialogConfirmClick : (TextView) -> Unit {


    override fun invoke(tv: TextView) {
        DialogUtil.dialog!!.dismiss()
        DialogUtil.showing = false
        DialogUtil.dialog = null
    }

}
