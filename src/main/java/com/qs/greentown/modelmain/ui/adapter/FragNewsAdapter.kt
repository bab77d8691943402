/*
 * Turns a list of InfoClassify entries into one NewsFragment page each, with page count and titles
 * read from the same list. Position n shows the entry at index n. Its name and its id, converted
 * to a String, are passed to NewsFragment.newInstance.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.qs.greentown.modelmain.ui.fragment.NewsFragment
import com.syrira.greentown.mvpbase.model.bean.InfoClassify

class FragNewsAdapter(fm: FragmentManager, val list: List<InfoClassify>) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return NewsFragment.newInstance(list[position].informationClassifyName,
            list[position].informationClassifyId.toString())
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return list[position].informationClassifyName
    }

}
