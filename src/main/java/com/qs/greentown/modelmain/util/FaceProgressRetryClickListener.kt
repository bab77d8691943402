/*
 * Retry click handler that only forwards to faceRetryCallBack(), leaving the dialog open and
 * DialogUtil's state unchanged.
 */
package com.qs.greentown.modelmain.util

import android.view.View

internal class FaceProgressRetryClickListener(
    private val listener: DialogUtil.OnFaceProgressListener
): View.OnClickListener {

    override fun onClick(view: View) {
        listener.faceRetryCallBack()
    }
}
