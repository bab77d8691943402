/*
 * Stateless cancel handler that only resets DialogUtil's showing flag and dialog reference; no
 * confirm callback runs on cancel.
 */
package com.qs.greentown.modelmain.util

import android.content.DialogInterface

internal object ConfirmCancelAfterVerificationCancelListener: DialogInterface.OnCancelListener {

    override fun onCancel(di: DialogInterface) {
        DialogUtil.showing = false
        DialogUtil.dialog = null
    }
}
