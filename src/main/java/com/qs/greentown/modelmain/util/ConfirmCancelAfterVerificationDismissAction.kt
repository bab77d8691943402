/*
 * Dismiss-only button action: it closes the shared dialog and clears the flag and reference
 * without calling any listener.
 */
package com.qs.greentown.modelmain.util

import android.widget.TextView

internal object ConfirmCancelAfterVerificationDismissAction: (TextView) -> Unit {

    override fun invoke(view: TextView) {
        DialogUtil.dialog!!.dismiss()
        DialogUtil.showing = false
        DialogUtil.dialog = null
    }
}
