/*
 * Returning true for the back key consumes it, so back presses do not close a dialog this is set
 * on; other keys pass through.
 */
package com.qs.greentown.modelmain.util

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * 更新apk
 */
class UpDateApkKeyListener : DialogInterface.OnKeyListener {


    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }

}
