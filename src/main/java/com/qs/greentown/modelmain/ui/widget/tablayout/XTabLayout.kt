package com.qs.greentown.modelmain.ui.widget.tablayout

import android.content.Context
import android.support.design.widget.TabLayout
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * A TabLayout that fits a set number of tabs across its width: each tab is as wide as the layout
 * divided by that number, and any further tabs scroll in from the side.
 */
class XTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TabLayout(context, attrs) {

    private var xTabDisplayNum = 0

    /** Makes num tabs share the visible width. */
    fun setxTabDisplayNum(num: Int) {
        xTabDisplayNum = num
        tabMode = MODE_SCROLLABLE
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        if (xTabDisplayNum > 0 && width > 0 && childCount > 0) {
            // The first child is the strip that holds one view per tab.
            val strip = getChildAt(0) as ViewGroup
            val tabWidth = width / xTabDisplayNum
            for (i in 0 until strip.childCount) {
                val tabView = strip.getChildAt(i)
                val params = tabView.layoutParams
                if (params.width != tabWidth) {
                    tabView.minimumWidth = tabWidth
                    params.width = tabWidth
                    tabView.layoutParams = params
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
