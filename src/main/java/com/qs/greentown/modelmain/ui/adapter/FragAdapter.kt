/*
 * Supplies the five main pages to a ViewPager and builds a matching custom tab view for each page
 * in a TabLayout. getCount, getPageTitle and getTabView all read tabTitles, and getTabView also
 * reads img by the same index, so titles, icons and getItem's branches must keep one order.
 * FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem runs only when
 * no fragment exists yet for a position.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.content.Context
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.fragment.FriendCircleFragment
import com.qs.greentown.modelmain.ui.fragment.IndexFragment
import com.qs.greentown.modelmain.ui.fragment.MallFragment
import com.qs.greentown.modelmain.ui.fragment.MyFragment
import com.qs.greentown.modelmain.ui.fragment.ServiceFragment

class FragAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    /**
     * The order fixes page positions 0 to 4, and getCount uses this list's size, so a new title
     * needs a matching img entry and getItem branch.
     */
    private val tabTitles = listOf("首页", "积分商城", "服务中心", "圈子", "我的")
    private val img = listOf(
        R.drawable.selector_index,
        R.drawable.selector_mall,
        R.drawable.selector_message,
        R.drawable.selector_order,
        R.drawable.selector_my
    )

    /**
     * Each call returns a new fragment; any position outside 0 to 4 falls back to IndexFragment.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> IndexFragment()
            1 -> MallFragment()
            2 -> ServiceFragment()
            3 -> FriendCircleFragment()
            4 -> MyFragment()
            else -> IndexFragment()
        }
    }

    override fun getCount(): Int {
        return tabTitles.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabTitles[position]
    }

    /**
     * Inflates main_tab with no parent, fills in the title and icon for the position, and copies
     * the TabLayout's tabTextColors so the custom view follows the tab's own selected and
     * unselected colours; position must be below getCount.
     */
    fun getTabView(position: Int, tab: TabLayout, mContext: Context): View {
        val v = LayoutInflater.from(mContext).inflate(R.layout.main_tab, null)
        val tv = v.findViewById<TextView>(R.id.tv_title)
        val ivIcon = v.findViewById<ImageView>(R.id.iv_icon)
        tv.text = tabTitles[position]
        tv.setTextColor(tab.tabTextColors)
        ivIcon.setImageResource(img[position])
        return v
    }
}
