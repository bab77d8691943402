/*
 * Button action that calls onClickBtn() before dismiss(), so the listener runs while the dialog is
 * still shown; it then clears the shared flag and reference.
 */
package com.qs.greentown.modelmain.util

import android.widget.TextView

internal class CancelAfterVerificationMsgClickAction(
    private val listener: DialogUtil.OnCancelAfterVerificationMsgListener
): (TextView) -> Unit {

    override fun invoke(view: TextView) {
        listener.onClickBtn()
        DialogUtil.dialog!!.dismiss()
        DialogUtil.showing = false
        DialogUtil.dialog = null
    }
}
