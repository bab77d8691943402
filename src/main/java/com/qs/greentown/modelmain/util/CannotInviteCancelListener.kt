/*
 * Stateless cancel handler that resets DialogUtil's showing flag and dialog reference and notifies
 * no one.
 */
package com.qs.greentown.modelmain.util

import android.content.DialogInterface

internal object CannotInviteCancelListener: DialogInterface.OnCancelListener {

    override fun onCancel(di: DialogInterface) {
        DialogUtil.showing = false
        DialogUtil.dialog = null
    }
}
