/*
 * Supplies a titled ViewPager with three IntegralTicketFragment pages. Titles are read from the
 * list passed in, so that list must hold at least three entries.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.qs.greentown.modelmain.ui.fragment.IntegralTicketFragment

class IntegralFragAdapter(fm: FragmentManager,val list:List<String>) : FragmentPagerAdapter(fm) {

    /**
     * Position 0 passes type 0, but positions 1 and 2 pass types 2 and 1, so the second tab shows
     * type 2 and the third shows type 1.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> IntegralTicketFragment.newInstance(0)
            1 -> IntegralTicketFragment.newInstance(2)
            2 -> IntegralTicketFragment.newInstance(1)
            else -> IntegralTicketFragment()
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return list[position]
    }

    override fun getCount(): Int {
        return 3
    }
}
