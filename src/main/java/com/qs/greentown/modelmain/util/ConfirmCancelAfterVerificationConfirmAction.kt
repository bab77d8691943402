/*
 * Confirm button action: it calls confirm() while the dialog is still open, then dismisses it and
 * clears DialogUtil's flag and reference.
 */
package com.qs.greentown.modelmain.util

import android.widget.TextView

internal class ConfirmCancelAfterVerificationConfirmAction(
    private val listener: DialogUtil.OnConfirmCancelAfterVerificationListener
): (TextView) -> Unit {

    override fun invoke(view: TextView) {
        listener.confirm()
        DialogUtil.dialog!!.dismiss()
        DialogUtil.showing = false
        DialogUtil.dialog = null
    }
}
