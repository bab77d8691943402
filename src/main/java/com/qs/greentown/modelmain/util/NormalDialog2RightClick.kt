/*
 * Right button handler that clears the showing flag, dismisses and drops DialogUtil.dialog, and
 * only then calls listener.rightClick, so the callback sees no dialog held.
 */
package com.qs.greentown.modelmain.util

import android.widget.TextView

/**
 * 弹出标准弹窗
 */
class NormalDialog2RightClick(private val listener: DialogUtil.OnNormalDialogListener) : (TextView) -> Unit {


    override fun invoke(tv: TextView) {
        DialogUtil.showing = false
        DialogUtil.dialog!!.dismiss()
        DialogUtil.dialog = null
        listener.rightClick()
    }

}
