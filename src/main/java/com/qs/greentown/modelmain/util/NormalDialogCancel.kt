/*
 * On cancel, dismisses DialogUtil.dialog, then clears the showing flag and the reference; the
 * reference must still be set or !! throws.
 */
package com.qs.greentown.modelmain.util

import android.content.DialogInterface

/**
 * 弹出标准弹窗
 */
object NormalDialogCancel : DialogInterface.OnCancelListener {


    override fun onCancel(di: DialogInterface) {
        DialogUtil.dialog!!.dismiss()
        DialogUtil.showing = false
        DialogUtil.dialog = null
    }

}
