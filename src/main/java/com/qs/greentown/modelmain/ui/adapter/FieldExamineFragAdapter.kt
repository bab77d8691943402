/*
 * Supplies the two tabs of the approval screen, pending and approved, each a FieldExamineFragment
 * created with its tab index; the titles and the page count both come from one list.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.qs.greentown.modelmain.ui.fragment.FieldExamineFragment

class FieldExamineFragAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val list: List<String> = listOf("待审批", "已审批")

    /**
     * Any position other than 1 yields the pending fragment, though getCount limits requests to
     * positions 0 and 1.
     */
    override fun getItem(position: Int): Fragment {
        return when(position){
            0-> {
                FieldExamineFragment.newInstance(0)
            }
            1-> {
                FieldExamineFragment.newInstance(1)
            }
            else -> {
                FieldExamineFragment.newInstance(0)
            }

        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return list[position]
    }

    override fun getCount(): Int {
       return list.size
    }
}
