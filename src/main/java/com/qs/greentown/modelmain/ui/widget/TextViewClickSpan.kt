/*
 * The super call paints the link colour and underline from the paint's settings; clearing the
 * underline after it removes only the underline.
 */
package com.qs.greentown.modelmain.ui.widget

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * TextView 中可点击的一段文字：保留链接颜色，去掉下划线。点击行为由子类的 onClick 给出。
 */
abstract class TextViewClickSpan : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
