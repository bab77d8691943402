/*
 * Clickable text span that opens a second fixed web page in WebActivity, passing its address under
 * "url", with 0 for "state" and false for "isShare".
 */
package com.qs.greentown.modelmain.util

import android.content.Context
import android.content.Intent
import android.view.View
import com.qs.greentown.modelmain.ui.widget.TextViewClickSpan
import com.qs.greentown.modelthird.WebActivity

class AgreeYinSiUserAgreementSpan(
    private val context: Context
): TextViewClickSpan() {

    override fun onClick(widget: View?) {
        val intent = Intent(context, WebActivity::class.java)
        intent.putExtra("url", "http://site.example/fuwuxieyi-lc.html")
        intent.putExtra("state", 0)
        intent.putExtra("isShare", false)
        context.startActivity(intent)
        // Only the showing flag is reset; the dialog stays open and DialogUtil.dialog still refers
        // to it.
        DialogUtil.showing = false
    }

}
