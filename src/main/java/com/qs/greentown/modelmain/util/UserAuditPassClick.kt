/*
 * Click handler that calls listener.close before clearing the showing flag, dismissing
 * DialogUtil.dialog and dropping the reference; the dialog must be non-null.
 */
package com.qs.greentown.modelmain.util

import android.widget.TextView

/**
 * 审核成功
 */
class UserAuditPassClick(private val listener: DialogUtil.OnUserAuditPassListener) : (TextView) -> Unit {


    override fun invoke(tv: TextView) {
        listener.close()
        DialogUtil.showing = false
        DialogUtil.dialog!!.dismiss()
        DialogUtil.dialog = null
    }

}
