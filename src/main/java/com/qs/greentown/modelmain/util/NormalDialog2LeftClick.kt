/*
 * Left button handler that resets DialogUtil state and dismisses the dialog before calling
 * listener.leftClick, so the callback runs with no dialog held.
 */
package com.qs.greentown.modelmain.util

import android.widget.TextView

/**
 * 弹出标准弹窗
 */
class NormalDialog2LeftClick(private val listener: DialogUtil.OnNormalDialogListener) : (TextView) -> Unit {


    override fun invoke(tv: TextView) {
        DialogUtil.showing = false
        DialogUtil.dialog!!.dismiss()
        DialogUtil.dialog = null
        listener.leftClick()
    }

}
