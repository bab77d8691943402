/*
 * Key handler for the face-progress dialog that swallows the back key and reports it once, through
 * finishActivityCallBack(), without touching DialogUtil's state.
 */
package com.qs.greentown.modelmain.util

import android.content.DialogInterface
import android.view.KeyEvent

internal class FaceProgressKeyListener(
    private val listener: DialogUtil.OnFaceProgressListener
): DialogInterface.OnKeyListener {

    override fun onKey(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // A single press delivers ACTION_DOWN then ACTION_UP; only the UP fires the
                // callback, yet both return true so the dialog never handles back itself.
                if (event.action == KeyEvent.ACTION_UP) {
                    listener.finishActivityCallBack()
                }
                true
            }
            else -> {
                // Any other key is left to the dialog's default handling.
                false
            }
        }
    }
}
