/*
 * Supplies three pages of MyFieldingFragment for the booking tabs, with each page's status
 * argument and tab title matched by position.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.qs.greentown.modelmain.ui.fragment.MyFieldingFragment

class MyFieldAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val tabTitles = listOf("全部预约","审核中","预约成功")

    override fun getItem(position: Int): Fragment =
            when (position){
                0 -> MyFieldingFragment.newInstance("")
                1 -> MyFieldingFragment.newInstance("1")
                2 -> MyFieldingFragment.newInstance("2")
                else ->{MyFieldingFragment.newInstance("")}
            }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabTitles[position]
    }
    /**
     * Must stay equal to the size of tabTitles, since getPageTitle indexes that list directly and
     * would throw for a larger count.
     */
    override fun getCount() = 3
}
