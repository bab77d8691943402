package com.qs.greentown.modelmain.ui.widget.morelinetextview

import android.content.Context
import android.graphics.Color
import android.text.Layout
import android.text.StaticLayout
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A text that shows at most a few lines; when it is longer, a toggle under it expands it to its
 * full length and collapses it again.
 */
class MoreLineTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val contentView = TextView(context)
    private val toggleView = TextView(context)
    private var expanded = false

    init {
        orientation = VERTICAL
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        contentView.setTextColor(Color.parseColor("#666666"))
        contentView.maxLines = COLLAPSED_LINES
        addView(contentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        toggleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        toggleView.setTextColor(Color.parseColor("#3F8AF6"))
        toggleView.gravity = Gravity.END
        toggleView.text = EXPAND
        toggleView.visibility = GONE
        toggleView.setOnClickListener {
            expanded = !expanded
            contentView.maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_LINES
            toggleView.text = if (expanded) COLLAPSE else EXPAND
        }
        addView(toggleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Shows text collapsed; the toggle appears once the laid-out text needs more lines. */
    fun setText(text: CharSequence) {
        expanded = false
        contentView.maxLines = COLLAPSED_LINES
        contentView.text = text
        toggleView.text = EXPAND
        toggleView.visibility = GONE
        contentView.post {
            // Lays the whole text out at the view's width, since the view's own layout stops at
            // the collapsed line count.
            val width = contentView.width - contentView.paddingLeft - contentView.paddingRight
            if (width > 0) {
                @Suppress("DEPRECATION")
                val fullLayout = StaticLayout(text, contentView.paint, width,
                    Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
                toggleView.visibility = if (fullLayout.lineCount > COLLAPSED_LINES) VISIBLE else GONE
            }
        }
    }

    companion object {
        private const val COLLAPSED_LINES = 3
        private const val EXPAND = "展开"
        private const val COLLAPSE = "收起"
    }
}
