/*
 * Supplies the three inner ticket package tabs, each built from its position plus one and the
 * ticketType passed in, and titled from list. Because this is a FragmentStatePagerAdapter,
 * fragments for off-screen pages can be destroyed while their saved state is kept, and getItem
 * rebuilds them when needed.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.qs.greentown.modelmain.ui.fragment.TicketPackageInnerFragment

class TicketPackageLevel2FragAdapter(fm: FragmentManager, val list: MutableList<String>,private val ticketType:Int) : FragmentStatePagerAdapter(fm) {
    override fun getCount(): Int {
        return 3
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> TicketPackageInnerFragment.newInstance(1,ticketType)
            1 -> TicketPackageInnerFragment.newInstance(2,ticketType)
            2 -> TicketPackageInnerFragment.newInstance(3,ticketType)
            else -> TicketPackageInnerFragment()
        }
    }

    /**
     * list needs at least three entries, or a title lookup for the last page throws
     * IndexOutOfBoundsException.
     */
    override fun getPageTitle(position: Int): CharSequence? = list[position]

    /**
     * This just returns the base result, POSITION_UNCHANGED, so notifyDataSetChanged does not
     * recreate existing pages.
     */
    override fun getItemPosition(`object`: Any): Int {
        return super.getItemPosition(`object`)

    }
}
