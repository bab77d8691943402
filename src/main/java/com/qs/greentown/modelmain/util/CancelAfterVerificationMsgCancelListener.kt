/*
 * Stateless cancel handler, kept as a single object, that only clears DialogUtil's showing flag
 * and dialog reference without notifying any listener.
 */
package com.qs.greentown.modelmain.util

import android.content.DialogInterface

internal object CancelAfterVerificationMsgCancelListener: DialogInterface.OnCancelListener {

    override fun onCancel(di: DialogInterface) {
        DialogUtil.showing = false
        DialogUtil.dialog = null
    }
}
