/*
 * Builds a fixed page list in the constructor from fragNum and serves pages from it by index. "2"
 * yields four pages that alternate MortarCheckFragment and ElevatorCheckFragment. "1" yields one
 * mortar page and "-1" yields one elevator page, each created with 0 and the same fragNum string.
 * Any other fragNum adds nothing, so a default empty list gives getCount 0.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.qs.greentown.modelmain.ui.fragment.ElevatorCheckFragment
import com.qs.greentown.modelmain.ui.fragment.MortarCheckFragment

/**
 * fmList defaults to a new list. A list passed in is appended to rather than replaced, so any
 * fragments it already holds come first.
 */
class DoorCheckAdapter(fm: FragmentManager, fragNum: String, private val fmList: ArrayList<Fragment> = arrayListOf()) : FragmentPagerAdapter(fm) {
    init {
        when (fragNum) {
            "2" -> {
                for (i in 0..3) {
                    when (i) {
                        0 -> fmList.add(MortarCheckFragment.newInstance(0, "2"))
                        1 -> fmList.add(ElevatorCheckFragment.newInstance(0, "2"))
                        2 -> fmList.add(MortarCheckFragment.newInstance(0, "2"))
                        3 -> fmList.add(ElevatorCheckFragment.newInstance(0, "2"))
                    }
                }
            }
            "1" -> {
                // The loop covers 0 and 1, but only index 0 adds a fragment, so this case produces
                // exactly one page; the "-1" case below works the same way.
                for (i in 0..1) {
                    when (i) {
                        0 -> fmList.add(MortarCheckFragment.newInstance(0, "1"))
                    }
                }
            }
            "-1" -> {
                for (i in 0..1) {
                    when (i) {
                        0 -> fmList.add(ElevatorCheckFragment.newInstance(0, "-1"))
                    }
                }
            }
        }
    }

    /**
     * The position must be below fmList.size, or an IndexOutOfBoundsException is thrown.
     * FragmentPagerAdapter asks only for positions under getCount.
     */
    override fun getItem(position: Int): Fragment {
        return fmList[position]
    }

    override fun getCount(): Int {
        return fmList.size
    }
}
