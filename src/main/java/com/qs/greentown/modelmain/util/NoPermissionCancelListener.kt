/*
 * Stateless cancel handler that only resets DialogUtil's showing flag and dialog reference, with
 * no callback.
 */
package com.qs.greentown.modelmain.util

import android.content.DialogInterface

internal object NoPermissionCancelListener: DialogInterface.OnCancelListener {

    override fun onCancel(di: DialogInterface) {
        DialogUtil.showing = false
        DialogUtil.dialog = null
    }
}
