/*
 * Cancel listener that only resets DialogUtil's showing flag and dialog reference, without calling
 * dismiss itself.
 */
package com.qs.greentown.modelmain.util

import android.content.DialogInterface

/**
 * 到访签到成功
 */
object SignInMallSuccessCancel : DialogInterface.OnCancelListener {


    override fun onCancel(di: DialogInterface) {
        DialogUtil.showing = false
        DialogUtil.dialog = null
    }

}
