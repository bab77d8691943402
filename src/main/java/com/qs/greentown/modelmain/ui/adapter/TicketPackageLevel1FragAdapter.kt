/*
 * Supplies the two top-level ticket package tabs: position 0 builds
 * TicketPackageOuterFragment.newInstance(2) and position 1 builds newInstance(1). The page count
 * is fixed at two, and list is not read here.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.qs.greentown.modelmain.ui.fragment.TicketPackageOuterFragment

class TicketPackageLevel1FragAdapter(fm: FragmentManager, val list: MutableList<String>) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {

        // Positions past 1 are never requested while getCount returns 2.
        return when (position) {
            0 -> TicketPackageOuterFragment.newInstance(2)
            1 -> TicketPackageOuterFragment.newInstance(1)
            else -> TicketPackageOuterFragment()
        }
    }

    override fun getCount(): Int {
        return 2
    }
}
