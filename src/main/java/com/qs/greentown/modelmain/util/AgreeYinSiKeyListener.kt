package com.qs.greentown.modelmain.util

import android.content.DialogInterface
import android.view.KeyEvent

class AgreeYinSiKeyListener: DialogInterface.OnKeyListener{

    // Consumes the back key so the dialog can't be closed with it
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Because back is consumed, it never cancels the dialog. Every other key returns false and
        // keeps default handling.
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
