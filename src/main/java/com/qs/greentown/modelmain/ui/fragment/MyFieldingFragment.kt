/*
 * A fragment that shows a paged list of field bookings in a swipe-to-refresh list and opens a
 * booking's record when an item is tapped. The presenter fetches the data and reports back through
 * the MyFieldingView callbacks: loadSuccess replaces the list, loadMoreSuccess appends a page, and
 * showErrorMsg shows the error state. While the first load runs, a loading image moves along a
 * curved path, driven by an ObjectAnimator through setFab.
 */
package com.qs.greentown.modelmain.ui.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator

import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.MyFieldingPresenter
import com.qs.greentown.modelmain.ui.activity.needlogin.FieldOrderRecordActivity
import com.qs.greentown.modelmain.ui.adapter.MyFieldingAdapter
import com.qs.greentown.modelmain.ui.widget.AnimatorPath
import com.qs.greentown.modelmain.ui.widget.BezierEvaluator
import com.qs.greentown.modelmain.ui.widget.PathPoint
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.MyFieldingView
import com.syrira.greentown.mvpbase.base.BaseFragment
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.MyFieldBean
import com.syrira.greentown.mvpbase.model.bean.MyFieldData
import kotlinx.android.synthetic.main.fragment_my_fielding.*

class MyFieldingFragment: BaseFragment<MyFieldingPresenter>(), MyFieldingView {

    companion object {
        private const val ARG_TID = "tid"

        /**
         * The tid goes into the arguments so that initData and setUserVisibleHint can read it back
         * as the type sent with every load request.
         */
        fun newInstance(tid: String): MyFieldingFragment {
            val fragment = MyFieldingFragment()
            val bundle = Bundle()
            bundle.putString(ARG_TID, tid)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var adapter: MyFieldingAdapter
    private var list = arrayListOf<MyFieldBean>()
    // pageIndex is the next page to request. For example, if total is 3, the first load sets it to
    // 2, then pages 2 and 3 load, and at 4 the list reports that there is nothing more.
    private var pageIndex = 0
    private var totalPage = 0
    private lateinit var path: AnimatorPath
    private lateinit var animation: ValueAnimator
    private var type = ""

    override fun initPresenter() {
        mPresenter = MyFieldingPresenter(getMContext())
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The null check skips reloading if the fragment becomes visible before initPresenter has
        // run; after that, each time it becomes visible it fetches fresh data.
        if (isVisibleToUser && mPresenter != null) {
            // The double-bang operator throws if the fragment was created without arguments, so
            // create it through newInstance.
            type = arguments!!.getString(ARG_TID, "")
            mPresenter.loadData(type)
        }
    }

    override fun getLayoutId() = R.layout.fragment_my_fielding

    override fun initData() {
        type = arguments!!.getString(ARG_TID, "")
        //初始化SwipeRefreshLayout
        swipe_refresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light, R.color.holo_red_light, R.color.holo_green_light)
        swipe_refresh.setOnRefreshListener {
            mPresenter.loadData(type)
        }
        //初始化Adapter
        adapter = MyFieldingAdapter(list)
        adapter.setEmptyView(ParkUtils.getFieldEmptyView(getMContext(), "暂无预约", -1))
        adapter.setOnLoadMoreListener({
            if (pageIndex > totalPage) {
                adapter.loadMoreEnd()
            } else {
                mPresenter.loadMoreData(pageIndex, type)
            }
        }, rv_list)
        adapter.adapterClickWithTrigger { _, _, position ->
            val intent = Intent(getMContext(), FieldOrderRecordActivity::class.java)
            // The tap position indexes the list this fragment holds, and the id is passed to the
            // record screen as a Long.
            intent.putExtra("appId", list[position].id.toLong())
            startActivityForResult(intent, 123)
        }

        rv_list.adapter = adapter

        mPresenter.loadData(type)
        //开启旋转动画
        rotateAnim(iv_loading)
    }

    override fun loadSuccess(data: MyFieldData) {
        cl_loading.visibility = View.GONE
        // This cancel assumes rotateAnim has already run from initData; otherwise the lateinit
        // animation is uninitialized and throws.
        animation.cancel()
        rv_list.visibility = View.VISIBLE
        ll_error.visibility = View.GONE
        swipe_refresh.isRefreshing = false
        totalPage = data.total
        pageIndex = 2
        // Clearing first makes a refresh replace the rows instead of adding to them.
        list.clear()
        list.addAll(data.list)
        adapter.setNewData(list)
    }

    override fun loadMoreSuccess(data: MyFieldData) {
        pageIndex += 1
        adapter.addData(data.list)
        adapter.loadMoreComplete()
    }

    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        cl_loading.visibility = View.GONE
        animation.cancel()
        ll_error.visibility = View.VISIBLE
        swipe_refresh.isRefreshing = false
        // Errors from either the first load or a paged load end here, so any pending load-more is
        // also marked as failed.
        adapter.loadMoreFail()
    }

    private fun rotateAnim(view: View) {
        path = AnimatorPath()
        path.moveTo(0f, 0f)
        path.secondBesselCurveTo(50f, -50f, 100f, 0f)
        path.secondBesselCurveTo(50f, 50f, 0f, 0f)
        // The animator calls setFab by reflection, and BezierEvaluator interpolates between the
        // first three path points: the start at (0,0), then curves out to (100,0) and back.
        animation = ObjectAnimator.ofObject(this, "fab", BezierEvaluator(),
                path.points[0], path.points[1], path.points[2])
        animation.interpolator = LinearInterpolator()
        animation.duration = 1500L
        // A repeat count of 10 means 11 runs of 1500 ms each, about 16.5 s, unless a load callback
        // cancels it first.
        animation.repeatCount = 10
        animation.start()
    }

    // Called by the ObjectAnimator through the "fab" property
    fun setFab(newLoc: PathPoint) {
        // The translations shift the image relative to its laid-out position.
        iv_loading.translationX = newLoc.mX
        iv_loading.translationY = newLoc.mY
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result reloads the list and restarts the loader, whatever the request or result
        // code.
        mPresenter.loadData(type)
        rotateAnim(iv_loading)
    }

}
