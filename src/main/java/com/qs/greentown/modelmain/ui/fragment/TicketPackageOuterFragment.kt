/*
 * Shows a ticket list split into three swipeable tabs (pending use, used, expired) for the ticket
 * type passed in through newInstance. initData reads that type from the arguments and hands it,
 * with the tab titles, to the pager adapter. It then binds the tab strip to the pager. After that,
 * selecting a page overwrites the stored type with the page index.
 */
package com.qs.greentown.modelmain.ui.fragment

import android.os.Bundle
import android.support.v4.view.ViewPager
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.TicketPackagePresenter
import com.qs.greentown.modelmain.ui.adapter.TicketPackageLevel2FragAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.TicketPackageView
import com.syrira.greentown.mvpbase.base.BaseFragment
import com.syrira.greentown.mvpbase.model.bean.CancelAfterVerificationResultData
import com.syrira.greentown.mvpbase.model.bean.TicketPackageData
import kotlinx.android.synthetic.main.fragment_ticket_package_outer.*

class TicketPackageOuterFragment : BaseFragment<TicketPackagePresenter>(), TicketPackageView {
    private var ticketType: Int = 0
    private var adapter: TicketPackageLevel2FragAdapter? = null
    private val tabTitles = arrayListOf(
        "待使用",
        "已使用",
        "已过期"
    )

    override fun initPresenter() {
        mPresenter = TicketPackagePresenter(mContext!!)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_ticket_package_outer
    }

    override fun initData() {
        // Throws if the fragment has no arguments bundle, so the fragment must be created through
        // newInstance; a bundle without the key yields 0.
        ticketType = arguments?.getInt(ARG_TID, 0)!!
        adapter = TicketPackageLevel2FragAdapter(
            childFragmentManager, tabTitles, ticketType
        )
        viewPager.adapter = adapter

        // With three tabs, a limit of 3 keeps every page alive once it has been created, so
        // swiping back does not rebuild it.
        viewPager.setOffscreenPageLimit(3)//配置缓存页数
        ParkUtils.reflex(tabLayout, 30F)

        // Must come after the adapter is set, because the tabs are built from the adapter's pages
        // and titles.
        tabLayout.setupWithViewPager(viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Replaces the value from the arguments with the tab index, 0 to 2; the adapter
                // keeps the value it was given at construction.
                ticketType = position
            }

        })
    }

    override fun loadSuccess(data: TicketPackageData) {
    }

    override fun loadMoreSuccess(data: TicketPackageData) {
    }

    override fun getTicketDetailSuccess(data: CancelAfterVerificationResultData) {
    }

    companion object {
        fun newInstance(ticketType: Int): TicketPackageOuterFragment {
            val fragment = TicketPackageOuterFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_TID, ticketType)
            fragment.arguments = bundle
            return fragment
        }

        private const val ARG_TID = "ticketType"
    }

}
