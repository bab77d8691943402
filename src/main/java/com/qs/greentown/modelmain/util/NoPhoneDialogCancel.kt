/*
 * Cancel listener that resets DialogUtil's showing flag and clears its dialog reference without
 * calling dismiss.
 */
package com.qs.greentown.modelmain.util

import android.content.DialogInterface

/**
 * 没有电话弹窗
 */
object NoPhoneDialogCancel : DialogInterface.OnCancelListener {


    override fun onCancel(di: DialogInterface) {
        DialogUtil.showing = false
        DialogUtil.dialog = null
    }

}
