/*
 * On cancel, dismisses DialogUtil.dialog and resets the shared showing flag and reference; it
 * throws if the reference was already cleared.
 */
package com.qs.greentown.modelmain.util

import android.content.DialogInterface

/**
 * 弹出标准弹窗
 */
object NormalDialog2Cancel : DialogInterface.OnCancelListener {


    override fun onCancel(di: DialogInterface) {
        DialogUtil.dialog!!.dismiss()
        DialogUtil.showing = false
        DialogUtil.dialog = null
    }

}
