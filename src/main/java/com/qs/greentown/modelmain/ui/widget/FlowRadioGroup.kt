/*
 * Wraps radio buttons into rows. onMeasure walks the visible children, starts a new row whenever
 * the next child would pass the width inside the padding, and adds up each row's tallest height.
 * onLayout repeats the same walk with the final width to place each child, so both passes must
 * break rows by the same rule.
 */
package com.qs.greentown.modelmain.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

/**
 * A RadioGroup that lays its buttons out left to right and starts a new row when the next one
 * does not fit, so any number of options wraps inside the group's width.
 */
class FlowRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RadioGroup(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        // With no width limit every child fits on one row.
        val maxLineWidth = if (widthMode == View.MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else widthSize - paddingLeft - paddingRight

        var lineWidth = 0
        var lineHeight = 0
        var usedWidth = 0
        var usedHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            // RadioGroup's layout params extend MarginLayoutParams, so this cast holds for
            // children added with the group's own params.
            val lp = child.layoutParams as ViewGroup.MarginLayoutParams
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // A row breaks only if it already holds something, so a child wider than the limit
            // still gets a row of its own. With a limit of 300 and widths 120, 120, 120, the third
            // child starts row two and the used width is 240.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                usedWidth = maxOf(usedWidth, lineWidth)
                usedHeight += lineHeight
                lineWidth = 0
                lineHeight = 0
            }
            lineWidth += childWidth
            lineHeight = maxOf(lineHeight, childHeight)
        }
        usedWidth = maxOf(usedWidth, lineWidth)
        usedHeight += lineHeight

        // In EXACTLY mode the given width is kept; otherwise the widest row plus padding is used,
        // capped by AT_MOST.
        val width = if (widthMode == View.MeasureSpec.EXACTLY) widthSize
        else View.resolveSize(usedWidth + paddingLeft + paddingRight, widthMeasureSpec)
        val height = View.resolveSize(usedHeight + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxRight = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val lp = child.layoutParams as ViewGroup.MarginLayoutParams
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // maxRight is measured from this view's own left edge, matching onMeasure's limit
            // whenever the final width equals the measured one.
            if (x > paddingLeft && x + childWidth > maxRight) {
                x = paddingLeft
                y += lineHeight
                lineHeight = 0
            }
            // Margins offset the child inside its slot, and the slot advances by the full width
            // including margins.
            val left = x + lp.leftMargin
            val top = y + lp.topMargin
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            x += childWidth
            lineHeight = maxOf(lineHeight, childHeight)
        }
    }
}
