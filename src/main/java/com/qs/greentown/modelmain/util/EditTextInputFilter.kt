/*
 * Keeps an EditText to a non-negative decimal with at most POINT_LENGTH digits after the point. It
 * rebuilds the text the edit would produce, then accepts the edit or undoes it. The text may not
 * start with a point, may hold only one point, and may not start with 0 unless it is "0" or starts
 * with "0.".
 */
package com.qs.greentown.modelmain.util

import android.text.InputFilter
import android.text.Spanned

class EditTextInputFilter : InputFilter {

    companion object {
        val POINT_LENGTH = 2
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
        var textBefore: CharSequence = dest.subSequence(0, dstart)
        var textAfter: CharSequence = dest.subSequence(dend, dest.length)
        var newValue = StringBuilder().append(textBefore.toString()).append(source).append(textAfter).toString()
        // Returning this replaced part of dest undoes the edit, while returning source accepts it.
        var subSequence = dest.subSequence(dstart, dend)

        // 验证整体合法性
        var pointIndex = newValue.indexOf(".")
        if (newValue.indexOf(".") == 0) return subSequence
        // Only one point is allowed.
        if (pointIndex != newValue.lastIndexOf(".")) return subSequence
        if (newValue.startsWith("0") && !newValue.startsWith("0.") && "0" != newValue) return subSequence
        // With POINT_LENGTH 2, "1.23" passes because 1 + 4 <= 4 is false, but "1.234" is rejected
        // because 1 + 4 <= 5.
        if (pointIndex >= 0 && pointIndex + POINT_LENGTH + 2 <= newValue.length) return subSequence

        return source
    }

}
