/*
 * Click handler that forwards the update dialog's views to listener.onAgree, passing the two
 * buttons, progress view and state label it was built with. It neither dismisses the dialog nor
 * touches DialogUtil state.
 */
package com.qs.greentown.modelmain.util

import android.view.View
import android.widget.TextView

import com.qs.greentown.modelthird.ProgressView

class UpDateApkAgreeClick(
    private val listener: DialogUtil.OnUpDateApkListener,
    private val tvGoUpdate: TextView,
    private val tvIgnoreUpdate: TextView,
    private val updateProgress: ProgressView,
    private val tvUpdateState: TextView
) : View.OnClickListener {


    override fun onClick(v: View?) {
        listener.onAgree(tvGoUpdate, tvIgnoreUpdate, updateProgress, tvUpdateState)
    }

}
