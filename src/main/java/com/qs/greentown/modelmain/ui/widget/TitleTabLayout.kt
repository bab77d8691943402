package com.qs.greentown.modelmain.ui.widget

import android.content.Context
import android.support.design.widget.TabLayout
import android.util.AttributeSet

/**
 * A TabLayout whose tabs are given as a list of titles: setTitle adds one tab per title, or, when
 * the tabs are already there, only renames them.
 */
class TitleTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TabLayout(context, attrs) {

    fun setTitle(titles: List<String>) {
        if (tabCount == titles.size) {
            for (i in titles.indices) {
                getTabAt(i)?.text = titles[i]
            }
            return
        }
        removeAllTabs()
        for (title in titles) {
            addTab(newTab().setText(title))
        }
    }
}
