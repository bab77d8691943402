/*
 * Hosts a tab strip linked to a view pager whose pages come from MyFieldAdapter. The tabs are
 * adjusted with ParkUtils.reflex before being bound to the pager.
 */
package com.qs.greentown.modelmain.ui.fragment

import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.adapter.MyFieldAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.syrira.greentown.mvpbase.base.SimpleFragment
import kotlinx.android.synthetic.main.fragment_my_field.*

import kotlin.jvm.JvmStatic

class MyFieldFragment : SimpleFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_my_field
    }

    override fun initData() {
        // childFragmentManager keeps the page fragments owned by this fragment.
        adapter = MyFieldAdapter(childFragmentManager)
        view_pager.adapter = adapter
        // Keeps up to three pages on each side alive off screen.
        view_pager.offscreenPageLimit = 3
        ParkUtils.reflex(tabLayout,30f)
        tabLayout.setupWithViewPager(view_pager)
    }


    private lateinit var adapter: MyFieldAdapter

    companion object {
        @JvmStatic
        fun newInstance() =
            MyFieldFragment()
    }
}
