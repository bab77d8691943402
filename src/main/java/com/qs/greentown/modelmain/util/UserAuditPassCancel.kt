/*
 * On cancel, calls listener.close, then resets DialogUtil's showing flag and dialog reference; it
 * does not call dismiss itself.
 */
package com.qs.greentown.modelmain.util

import android.content.DialogInterface

/**
 * 审核成功
 */
class UserAuditPassCancel(private val listener: DialogUtil.OnUserAuditPassListener) : DialogInterface.OnCancelListener {


    override fun onCancel(di: DialogInterface) {
        listener.close()
        DialogUtil.showing = false
        DialogUtil.dialog = null
    }

}
