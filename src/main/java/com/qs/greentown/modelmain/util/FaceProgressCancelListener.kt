/*
 * Cancel handler for the face-progress dialog: it calls faceOnCancelCallBack() first, then clears
 * DialogUtil's dialog reference and showing flag.
 */
package com.qs.greentown.modelmain.util

import android.content.DialogInterface

internal class FaceProgressCancelListener(
    private val listener: DialogUtil.OnFaceProgressListener
): DialogInterface.OnCancelListener {

    override fun onCancel(di: DialogInterface) {
        listener.faceOnCancelCallBack()
        DialogUtil.dialog = null
        DialogUtil.showing = false
    }
}
