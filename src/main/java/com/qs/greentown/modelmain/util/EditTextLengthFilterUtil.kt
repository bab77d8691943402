/*
 * Trims each insertion so the field stays within maxLength chars; the EditText calls this filter
 * on every edit.
 */
package com.qs.greentown.modelmain.util

import android.text.InputFilter
import android.text.Spanned

/**
 * 限制输入框最多 maxLength 个字符：超出的部分被截掉，不会拆开一个由两个 char 组成的字符（如表情）。
 */
class EditTextLengthFilterUtil(private val maxLength: Int) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // The room left once the replaced range is gone: with maxLength 10, 8 chars present and 5
        // inserted, keep is 2, or 1 if the second char is a high surrogate.
        val keep = maxLength - (dest.length - (dend - dstart))
        if (keep <= 0) {
            return ""
        }
        if (keep >= end - start) {
            // 全部接受
            return null
        }
        var last = start + keep
        if (Character.isHighSurrogate(source[last - 1])) {
            last--
            if (last == start) {
                return ""
            }
        }
        return source.subSequence(start, last)
    }
}
