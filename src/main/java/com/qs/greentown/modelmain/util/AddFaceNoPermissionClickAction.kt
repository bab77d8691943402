/*
 * Button action for the add-face no-permission dialog: it clears the showing flag, dismisses the
 * shared dialog and calls back().
 */
package com.qs.greentown.modelmain.util

import android.widget.TextView

internal class AddFaceNoPermissionClickAction(
    private val listener: DialogUtil.OnAddFaceNoPermissionListener
): (TextView) -> Unit {

    override fun invoke(view: TextView) {
        DialogUtil.showing = false
        DialogUtil.dialog!!.dismiss()
        listener.back()
        // The reference is dropped only after dismiss(), because the !! above throws if
        // DialogUtil.dialog is already null.
        DialogUtil.dialog = null
    }
}
