/*
 * Clickable text span that opens the same fixed web page in WebActivity, with "url" set to the
 * page address, "state" set to 0 and "isShare" set to false.
 */
package com.qs.greentown.modelmain.util

import android.content.Context
import android.content.Intent
import android.view.View
import com.qs.greentown.modelmain.ui.widget.TextViewClickSpan
import com.qs.greentown.modelthird.WebActivity

class AgreeYinSiPrivacySpan2(
    private val context: Context
): TextViewClickSpan() {

    override fun onClick(widget: View?) {
        val intent = Intent(context, WebActivity::class.java)
        intent.putExtra("url", "http://site.example/yinsizhengce-lc.html")
        intent.putExtra("state", 0)
        intent.putExtra("isShare", false)
        context.startActivity(intent)
        // Only the showing flag is reset; the shared dialog stays open and DialogUtil.dialog keeps
        // its reference.
        DialogUtil.showing = false
    }

}
