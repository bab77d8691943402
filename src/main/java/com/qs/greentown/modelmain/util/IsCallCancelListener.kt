/*
 * Stateless cancel handler that clears DialogUtil's showing flag and dialog reference and skips
 * the call callback.
 */
package com.qs.greentown.modelmain.util

import android.content.DialogInterface

internal object IsCallCancelListener: DialogInterface.OnCancelListener {

    override fun onCancel(di: DialogInterface) {
        DialogUtil.showing = false
        DialogUtil.dialog = null
    }
}
