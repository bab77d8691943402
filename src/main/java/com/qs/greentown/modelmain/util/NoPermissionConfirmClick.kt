/*
 * Click handler that clears DialogUtil's showing flag, dismisses the shared dialog and drops the
 * reference.
 */
package com.qs.greentown.modelmain.util

import android.widget.TextView

/**
 * 没有权限弹窗
 */
object NoPermissionConfirmClick : (TextView) -> Unit {


    override fun invoke(tv: TextView) {
        DialogUtil.showing = false
        DialogUtil.dialog!!.dismiss()
        DialogUtil.dialog = null
    }

}
