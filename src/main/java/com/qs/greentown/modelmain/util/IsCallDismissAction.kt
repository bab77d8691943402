/*
 * Stateless button action that dismisses the shared dialog and clears its flag and reference
 * without calling call().
 */
package com.qs.greentown.modelmain.util

import android.widget.TextView

internal object IsCallDismissAction: (TextView) -> Unit {

    override fun invoke(view: TextView) {
        DialogUtil.dialog!!.dismiss()
        DialogUtil.showing = false
        DialogUtil.dialog = null
    }
}
