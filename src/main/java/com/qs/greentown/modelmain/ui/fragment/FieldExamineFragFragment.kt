/*
 * Fragment that sets itself up each time it becomes visible rather than in initData.
 * onHiddenChanged(false) builds a new FieldExamineFragAdapter on the child fragment manager,
 * attaches it to the pager and links the tab layout to that pager.
 */
package com.qs.greentown.modelmain.ui.fragment

import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.adapter.FieldExamineFragAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.syrira.greentown.mvpbase.base.SimpleFragment
import kotlinx.android.synthetic.main.fragment_field_examine_frag.*

class FieldExamineFragFragment : SimpleFragment() {

    private lateinit var fragAdapter: FieldExamineFragAdapter

    companion object {

        @JvmStatic
        fun newInstance(): FieldExamineFragFragment {
            return FieldExamineFragFragment()
        }
    }

    override fun getLayoutId()= R.layout.fragment_field_examine_frag

    override fun initData() {

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            fragAdapter = FieldExamineFragAdapter(childFragmentManager)
            view_pager.adapter = fragAdapter
            // Keeps up to two pages on each side of the current one alive instead of recreating
            // them as the user swipes.
            view_pager.offscreenPageLimit = 2
            ParkUtils.reflex(tabLayout, 54f)
            tabLayout.setupWithViewPager(view_pager)
        }
    }
}
