/*
 * Supplies a ViewPager with three IntegralDetailFragment pages, where page position n builds its
 * fragment through newInstance(n). As a FragmentPagerAdapter it keeps each created page in the
 * fragment manager, so getItem runs only for pages not yet attached.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.qs.greentown.modelmain.ui.fragment.IntegralDetailFragment

class IntegralDetailFragAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> IntegralDetailFragment.newInstance(0)
            1 -> IntegralDetailFragment.newInstance(1)
            2 -> IntegralDetailFragment.newInstance(2)
            else -> IntegralDetailFragment()
        }
    }

    override fun getCount(): Int {
        return 3
    }
}
