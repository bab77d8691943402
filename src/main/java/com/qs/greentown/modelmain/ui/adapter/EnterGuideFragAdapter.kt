/*
 * Supplies three fixed tabs. Each tab is an EnterGuideFragment created with its page index 0–2,
 * titled by the matching entry in tabTitles.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.qs.greentown.modelmain.ui.fragment.EnterGuideFragment

class EnterGuideFragAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    /**
     * Titles are looked up by position, so this list must keep three entries in the same order as
     * getItem's indices and the count of 3.
     */
    private val tabTitles = listOf("企业入驻", "商户入驻", "孵化器入驻")

    override fun getItem(position: Int): Fragment {
        when (position) {
            0 -> {
                return EnterGuideFragment.newInstance(0)
            }
            1 -> {
                return EnterGuideFragment.newInstance(1)
            }
            2 -> {
                return EnterGuideFragment.newInstance(2)
            }
        }
        // Positions outside 0–2 fall back to a fresh index-0 fragment, though getCount limits the
        // pager to those three.
        return EnterGuideFragment.newInstance(0)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabTitles[position]
    }

    override fun getCount(): Int {
        return 3
    }

}
