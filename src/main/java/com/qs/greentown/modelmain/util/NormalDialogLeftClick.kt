/*
 * Left button handler that resets DialogUtil state and dismisses the dialog first, then calls
 * listener.leftClick once no dialog is held.
 */
package com.qs.greentown.modelmain.util

import android.widget.TextView

/**
 * 弹出标准弹窗
 */
class NormalDialogLeftClick(private val listener: DialogUtil.OnNormalDialogListener) : (TextView) -> Unit {


    override fun invoke(tv: TextView) {
        DialogUtil.showing = false
        DialogUtil.dialog!!.dismiss()
        DialogUtil.dialog = null
        listener.leftClick()
    }

}
