/*
 * Call button action: it calls call() first, then dismisses the shared dialog and clears the
 * showing flag and reference.
 */
package com.qs.greentown.modelmain.util

import android.widget.TextView

internal class IsCallCallAction(
    private val listener: DialogUtil.OnIsCallListener
): (TextView) -> Unit {

    override fun invoke(view: TextView) {
        listener.call()
        DialogUtil.dialog!!.dismiss()
        DialogUtil.showing = false
        DialogUtil.dialog = null
    }
}
