/*
 * Reject handler that calls listener.onReject first, then clears DialogUtil's showing flag and
 * dismisses and drops the shared dialog.
 */
package com.qs.greentown.modelmain.util

import android.view.View

class UpDateApkRejectClick(private val listener: DialogUtil.OnUpDateApkListener) : View.OnClickListener {


    override fun onClick(v: View?) {
        listener.onReject()
        DialogUtil.showing = false
        DialogUtil.dialog!!.dismiss()
        DialogUtil.dialog = null
    }

}
