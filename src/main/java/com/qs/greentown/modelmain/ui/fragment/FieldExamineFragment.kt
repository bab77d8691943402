/*
 * Shows a paged list of appointments for the type id passed in the arguments, with a loading icon
 * moved along a curve until the first page answers. First-page loads come from init, becoming
 * visible, pull-to-refresh and returning from the detail screen. Each one goes through the
 * presenter's appointmentList, and its success callback resets paging and replaces the shared
 * list. Load-more requests pass pageIndex to moreAppointmentList, and that callback advances the
 * index. Both result callbacks cancel the animator, so rotateAnim must have created it first.
 */
package com.qs.greentown.modelmain.ui.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.LinearInterpolator

import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.FieldExaminePresenter
import com.qs.greentown.modelmain.ui.activity.needlogin.FieldExamineDetailActivity
import com.qs.greentown.modelmain.ui.adapter.FieldExamineAdapter
import com.qs.greentown.modelmain.ui.widget.AnimatorPath
import com.qs.greentown.modelmain.ui.widget.BezierEvaluator
import com.qs.greentown.modelmain.ui.widget.PathPoint
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.FieldExamineView
import com.syrira.greentown.mvpbase.base.BaseFragment
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.FieldExamineData
import com.syrira.greentown.mvpbase.model.bean.MyFieldBean
import kotlinx.android.synthetic.main.fragment_field_examine.*

/**
 * 场馆查看界面
 *
 */
class FieldExamineFragment : BaseFragment<FieldExaminePresenter>(), FieldExamineView {
    // Type id sent with every list request, read from the ARG_TID argument.
    private var type: Int = 0

    private lateinit var adapter: FieldExamineAdapter
    // Backing list handed to the adapter; first-page results replace its contents in place.
    private var list = arrayListOf<MyFieldBean>()
    private lateinit var animation: ValueAnimator
    private lateinit var path: AnimatorPath

    // Next page number to request; set to 2 once page one arrives.
    private var pageIndex = 0
    private var totalPage = 0

    companion object {
        private const val ARG_TID = "tid"
        /**
         * Stores tid in arguments so it survives fragment recreation.
         */
        fun newInstance(tid: Int): FieldExamineFragment {
            val fragment = FieldExamineFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_TID, tid)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initPresenter() {
        mPresenter = FieldExaminePresenter(mContext)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The presenter may not exist yet when the hint arrives before initPresenter, so the null
        // check skips that call.
        if (isVisibleToUser && mPresenter !=null) {
            type = arguments!!.getInt(ARG_TID)
            mPresenter.appointmentList(type)
        }
    }

    override fun getLayoutId() = R.layout.fragment_field_examine

    override fun initData() {
        type = arguments!!.getInt(ARG_TID)
        swipe_refresh.setColorSchemeResources(
                R.color.holo_blue_bright,
                R.color.holo_orange_light,
                R.color.holo_red_light,
                R.color.holo_green_light)
        swipe_refresh.setOnRefreshListener { mPresenter.appointmentList(type) }

        adapter = FieldExamineAdapter(list)
        adapter.setEmptyView(ParkUtils.getFieldEmptyView(mContext, "暂无预约", -1))
        adapter.setOnLoadMoreListener({
            // With totalPage 3, page one sets pageIndex to 2, and fetching pages 2 and 3 raises it
            // to 4. The next trigger finds 4 > 3 and ends loading.
            if (pageIndex > totalPage) {
                adapter.loadMoreEnd()
            } else {
                mPresenter.moreAppointmentList(pageIndex, type)
            }
        }, rv_list)

        adapter.adapterClickWithTrigger { _, _, position ->
            val intent = Intent(mContext, FieldExamineDetailActivity::class.java)
            // The detail screen receives the id as a Long under "appId".
            intent.putExtra("appId",list[position].id.toLong())
            intent.putExtra("appMrId", list[position].fieldId)
            startActivityForResult(intent, 123)
        }

        rv_list.adapter = adapter
        mPresenter.appointmentList(type)
        rotateAnim(iv_loading)
    }

    override fun appointmentListSuccess(data: FieldExamineData) {
        cl_loading.visibility = GONE
        // Stops the loading icon's animator.
        animation.cancel()
        rv_list.visibility = VISIBLE
        ll_error.visibility = GONE
        swipe_refresh.isRefreshing = false
        totalPage = data.total
        // Page one is already loaded, so the next load-more asks for page 2.
        pageIndex = 2
        list.clear()
        list.addAll(data.list)
        adapter.setNewData(list)
    }

    override fun moreAppointmentListSuccess(data: FieldExamineData) {
        pageIndex += 1
        adapter.addData(data.list)
        adapter.loadMoreComplete()
    }

    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        cl_loading.visibility = GONE
        animation.cancel()
        ll_error.visibility = VISIBLE
        swipe_refresh.isRefreshing = false
        // Also ends a pending load-more so the footer shows the failure.
        adapter.loadMoreFail()
    }

    /**
     * 顺时针旋转
     */
    private fun rotateAnim(view: View) {
        // Path runs from the origin to (100,0) through control (50,-50), then back through control
        // (50,50).
        path = AnimatorPath()
        path.moveTo(0f, 0f)
        path.secondBesselCurveTo(50f, -50f, 100f, 0f)
        path.secondBesselCurveTo(50f, 50f, 0f, 0f)
        val pos0 = path.points[0]
        val pos1 = path.points[1]
        val pos2 = path.points[2]
        // The property name "fab" makes the animator call setFab with each evaluated point.
        animation = ObjectAnimator.ofObject(this, "fab", BezierEvaluator(), pos0, pos1, pos2)
        animation.interpolator = LinearInterpolator()
        animation.duration = 1500L
        // Ten repeats plus the first run give 11 cycles of 1.5 s, about 16.5 s.
        animation.repeatCount = 10
        animation.start()
    }

    // Called by the animator through the "fab" property
    fun setFab(newLoc: PathPoint) {
        iv_loading.translationX = newLoc.mX
        iv_loading.translationY = newLoc.mY
    }

    override fun onDestroyView() {
        // Checks that rotateAnim ran before cancelling.
        if (::animation.isInitialized) animation.cancel()
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads page one whatever the result code, then restarts the loading icon.
        mPresenter.appointmentList(type)
        rotateAnim(iv_loading)
    }
}
