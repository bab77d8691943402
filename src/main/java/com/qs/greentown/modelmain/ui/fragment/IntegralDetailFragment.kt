/*
 * Lists point-detail records of one kind; the kind is an integer that newInstance stores in the
 * arguments. initData reads it, attaches an adapter with an empty view and asks the presenter for
 * the records. pointsDetailSuccess then puts the result on screen. The other IntegralView
 * callbacks are left empty, since this fragment only requests pointsDetail.
 */
package com.qs.greentown.modelmain.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.IntegralPresenter
import com.qs.greentown.modelmain.ui.adapter.IntegralDetailAdapter
import com.qs.greentown.modelmain.view.IntegralView
import com.syrira.greentown.mvpbase.base.BaseFragment
import com.syrira.greentown.mvpbase.model.bean.IntegralDetailBean
import com.syrira.greentown.mvpbase.model.bean.IntegralDetailData
import com.syrira.greentown.mvpbase.model.bean.IntegralGetInstructionData
import com.syrira.greentown.mvpbase.model.bean.IntegralShowBean
import com.syrira.greentown.mvpbase.model.bean.IntegralSignInBean
import com.syrira.greentown.mvpbase.model.bean.MallListData

import kotlinx.android.synthetic.main.empty_circle.view.*
import kotlinx.android.synthetic.main.fragment_integral_detail.*

class IntegralDetailFragment : BaseFragment<IntegralPresenter>(), IntegralView {

    private var list = ArrayList<IntegralDetailBean>()

    // Record kind read from ARG_TID and sent unchanged to pointsDetail.
    private var type = 0

    private lateinit var adapter: IntegralDetailAdapter

    override fun initPresenter() {
        mPresenter = IntegralPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_integral_detail
    }

    override fun initData() {
        // The !! throws if the fragment was created without arguments, so create it through
        // newInstance.
        type = arguments!!.getInt(ARG_TID)
        adapter = IntegralDetailAdapter(this.list)
        // Inflated without a parent; its tv_add child is hidden before it becomes the adapter's
        // empty view.
        val emptyView = LayoutInflater.from(context).inflate(R.layout.empty_circle, null)
        emptyView.tv_add.visibility = View.GONE
        adapter.emptyView = emptyView

        integralDetailRlv.adapter = adapter

        mPresenter.pointsDetail(type)
    }

    // Empty: IntegralView requires these callbacks, but this fragment only requests pointsDetail.
    override fun pointsShowSuccess(data: IntegralShowBean) {
    }

    override fun signInSuccess(data: IntegralSignInBean) {
    }

    override fun getCommodityListSuccess(data: MallListData) {
    }

    override fun getMoreCommodityListSuccess(data: MallListData) {
    }

    override fun pointsGainInstructionSuccess(data: IntegralGetInstructionData) {
    }

    override fun pointsDetailSuccess(data: IntegralDetailData) {
        // Each response replaces the whole list rather than appending to it.
        list.clear()
        list.addAll(data.list)
        adapter.setNewData(list)
    }

    companion object {
        private const val ARG_TID = "tid"

        /**
         * Stores tid under ARG_TID for initData to read back.
         */
        fun newInstance(tid: Int) = IntegralDetailFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_TID, tid)
            }
        }
    }
}
