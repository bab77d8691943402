/*
 * Supplies three MerchantDetailFragment pages for one merchantId, titled from list, which must
 * hold at least three entries. As a FragmentStatePagerAdapter it may destroy off-screen pages and
 * save their state, calling getItem again when they come back.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.qs.greentown.modelmain.ui.fragment.MerchantDetailFragment

class MerchantDetailFragAdapter(fm: FragmentManager, val merchantId: Long, val list:List<String>) : FragmentStatePagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        // Position 0 uses type 0, position 1 uses type 2 and position 2 uses type 1.
        return when (position) {
            0 -> MerchantDetailFragment.newInstance(0, merchantId)
            1 -> MerchantDetailFragment.newInstance(2, merchantId)
            2 -> MerchantDetailFragment.newInstance(1, merchantId)
            else -> MerchantDetailFragment()
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return list[position]
    }

    override fun getCount(): Int {
        return 3
    }
}
