/*
 * Supplies three ticket tabs, titled unused, used and expired, to a pager. Positions 0, 1 and 2
 * create TicketFragment with 1, 2 and 3, the same values TicketAdapter's type distinguishes.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.qs.greentown.modelmain.ui.fragment.TicketFragment

class TicketFragAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val tabTitles = listOf("未使用", "已使用", "已过期")

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> TicketFragment.newInstance(1)
            1 -> TicketFragment.newInstance(2)
            2 -> TicketFragment.newInstance(3)
            else -> TicketFragment.newInstance(1)
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Titles are indexed directly, so the position must be 0 to 2, which getCount's fixed 3
        // keeps true.
        return tabTitles[position]
    }

    override fun getCount(): Int {
        return 3
    }
}
