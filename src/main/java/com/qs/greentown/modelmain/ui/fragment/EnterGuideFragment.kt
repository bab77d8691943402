/*
 * Fragment that reads an integer stored under the "tid" key in its arguments and asks
 * EnterGuidePresenter to load data; loadSuccess is the view callback that receives the resulting
 * EnterGuideData.
 */
package com.qs.greentown.modelmain.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.EnterGuidePresenter
import com.qs.greentown.modelmain.view.EnterGuideView
import com.syrira.greentown.mvpbase.base.BaseFragment
import com.syrira.greentown.mvpbase.model.bean.EnterGuideData

class EnterGuideFragment : BaseFragment<EnterGuidePresenter>(), EnterGuideView {

    private var type: Int = 0

    override fun initPresenter() {
        mPresenter = EnterGuidePresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_enter_guide
    }

    override fun initData() {
        // arguments!! throws if the fragment was not built through newInstance, which is where the
        // tid bundle is set.
        type = arguments!!.getInt(ARG_TID, 0)
        mPresenter.loadData()
    }

    @SuppressLint("SetTextI18n")
    override fun loadSuccess(data: EnterGuideData) {

    }

    companion object {
        private val ARG_TID = "tid"

        fun newInstance(tid: Int): EnterGuideFragment {
            val fragment =
                EnterGuideFragment()

            val bundle = Bundle()
            bundle.putInt(ARG_TID, tid)
            fragment.arguments = bundle
            return fragment
        }
    }
}
