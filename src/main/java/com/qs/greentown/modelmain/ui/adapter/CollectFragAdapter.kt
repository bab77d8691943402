/*
 * Pages three MyCollectFragment instances, passing position 0, 1 or 2 to newInstance, and takes
 * each tab title from list by index.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.qs.greentown.modelmain.ui.fragment.MyCollectFragment

class CollectFragAdapter(fm: FragmentManager, val list:List<String>) : FragmentPagerAdapter(fm) {
    override fun getPageTitle(position: Int): CharSequence? {
        // list needs at least three titles, because getCount always reports 3 and a shorter list
        // throws IndexOutOfBoundsException here.
        return list[position]
    }

    override fun getItem(position: Int): Fragment {
        return when(position){
            0-> MyCollectFragment.newInstance(0)
            1-> MyCollectFragment.newInstance(1)
            2-> MyCollectFragment.newInstance(2)
            else -> MyCollectFragment()
        }
    }

    override fun getCount(): Int {
        return 3
    }




}
