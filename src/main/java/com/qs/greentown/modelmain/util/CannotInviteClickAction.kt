/*
 * Stateless button action that clears the showing flag, dismisses the shared dialog, then drops
 * its reference, with no callback.
 */
package com.qs.greentown.modelmain.util

import android.widget.TextView

internal object CannotInviteClickAction: (TextView) -> Unit {

    override fun invoke(view: TextView) {
        DialogUtil.showing = false
        DialogUtil.dialog!!.dismiss()
        DialogUtil.dialog = null
    }
}
