/*
 * Cancel handler for the add-face no-permission dialog: it clears DialogUtil's shared dialog
 * reference and showing flag, then calls the listener's back().
 */
package com.qs.greentown.modelmain.util

import android.content.DialogInterface

internal class AddFaceNoPermissionCancelListener(
    private val listener: DialogUtil.OnAddFaceNoPermissionListener
): DialogInterface.OnCancelListener {

    override fun onCancel(di: DialogInterface) {
        DialogUtil.dialog = null
        DialogUtil.showing = false
        listener.back()
    }
}
