/*
 * Left click dismisses the dialog, then calls listener.visitCheck while DialogUtil.dialog still
 * holds the dismissed dialog, and clears the reference afterwards.
 */
package com.qs.greentown.modelmain.util

import android.widget.TextView

/**
 * 到访确认提示
 */
class VisitCheckLeftClick(private val listener: DialogUtil.OnVisitCheckListener) : (TextView) -> Unit {


    override fun invoke(tv: TextView) {
        DialogUtil.showing = false
        DialogUtil.dialog!!.dismiss()
        listener.visitCheck()
        DialogUtil.dialog = null
    }

}
