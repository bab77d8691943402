/*
 * Agree button action: it reports agree() to the listener first, then clears the showing flag,
 * dismisses the shared dialog and drops its reference.
 */
package com.qs.greentown.modelmain.util

import android.widget.TextView

internal class AgreeYinSiAgreeAction(
    private val listener: DialogUtil.OnAgreeYinSiListener
): (TextView) -> Unit {

    override fun invoke(view: TextView) {
        listener.agree()
        DialogUtil.showing = false
        DialogUtil.dialog!!.dismiss()
        DialogUtil.dialog = null
    }
}
