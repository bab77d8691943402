/*
 * Reject button action: it reports reject() to the listener before clearing the showing flag,
 * dismissing the shared dialog and dropping its reference.
 */
package com.qs.greentown.modelmain.util

import android.widget.TextView

internal class AgreeYinSiRejectAction(
    private val listener: DialogUtil.OnAgreeYinSiListener
): (TextView) -> Unit {

    override fun invoke(view: TextView) {
        listener.reject()
        DialogUtil.showing = false
        DialogUtil.dialog!!.dismiss()
        DialogUtil.dialog = null
    }
}
