/*
 * Shows a paged, pull-to-refresh list of fields and opens a detail screen when one is tapped.
 * While the first load runs, an icon loops along a curved path. initData wires the refresh and
 * load-more listeners to the presenter, requests the first page, then starts the animation. The
 * presenter answers through loadSuccess, loadMoreSuccess or showErrorMsg. Those callbacks share
 * pageIndex, totalPage and list with the load-more listener, which decides whether another page is
 * requested.
 */
package com.qs.greentown.modelmain.ui.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.FieldSelectPresenter
import com.qs.greentown.modelmain.ui.adapter.FieldAdapter
import com.qs.greentown.modelmain.ui.widget.AnimatorPath
import com.qs.greentown.modelmain.ui.widget.BezierEvaluator
import com.qs.greentown.modelmain.ui.widget.PathPoint
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.FieldSelectView
import com.syrira.greentown.mvpbase.base.BaseFragment
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.FieldBean
import com.syrira.greentown.mvpbase.model.bean.FieldData

import kotlinx.android.synthetic.main.fragment_field_select.*

import org.json.JSONObject

class FieldSelectFragment : BaseFragment<FieldSelectPresenter>(), FieldSelectView {

    /**
     * Backing list handed to the adapter; loadSuccess refills this same instance rather than
     * replacing it.
     */
    private val list = ArrayList<FieldBean>()

    /**
     * Next page to request: 0 until the first load succeeds, then 2, and raised by one after each
     * extra page.
     */
    private var pageIndex: Int = 0
    /**
     * Copied from data.total on each full load and compared with pageIndex to decide when paging
     * ends.
     */
    private var totalPage: Int = 0 //总条目

    private lateinit var mAdapter: FieldAdapter
    private lateinit var animation: ValueAnimator
    private lateinit var path: AnimatorPath

    override fun initPresenter() {
        mPresenter = FieldSelectPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_field_select
    }

    override fun initData() {
        swipe_refresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light, R.color.holo_red_light, R.color.holo_green_light)
        swipe_refresh.setOnRefreshListener { mPresenter.loadData() }

        mAdapter = FieldAdapter(list)
        mAdapter.emptyView = ParkUtils.getEmptyView(mContext, "对不起，暂无可线上预约的场地，您可以尝试联系园区进行线下预约", R.drawable.ic_my_field_nothing)
        mAdapter.setOnLoadMoreListener({
            // With totalPage 3, pages 2 and 3 are fetched, after which pageIndex is 4 and
            // loadMoreEnd stops further requests.
            if (pageIndex > totalPage) {
                mAdapter.loadMoreEnd()
            } else {
                mPresenter.loadMoreData(pageIndex)
            }
        }, rv_list)

        mAdapter.adapterClickWithTrigger { _, _, i ->

            if (list[i].fieldFeeConfigInfo != null) {
                // JSONObject parsing and the getInt/getString lookups throw JSONException if the
                // text is not a JSON object or lacks haveFee, eveningFee or restDayFee.
                val jsonObject = JSONObject(list[i].fieldFeeConfigInfo)

                ARouterCenter.goFieldDetailActivity(
                    list[i].id,
                    list[i].tvMoney,
                    list[i].fee,
                    jsonObject.getInt("haveFee"),
                    jsonObject.getString("eveningFee"),
                    jsonObject.getString("restDayFee")
                )
            } else {
                // Without fee config, -1 and two empty strings fill the three fee arguments.
                ARouterCenter.goFieldDetailActivity(
                    list[i].id,
                    list[i].tvMoney,
                    list[i].fee,
                    -1,
                    "",
                    ""
                )
            }
        }

        rv_list.adapter = mAdapter

        mPresenter.loadData()
        // Started after the load is requested; loadSuccess and showErrorMsg cancel it.
        rotateAnim(iv_loading)
    }

    override fun loadSuccess(data: FieldData) {
        cl_loading.visibility = View.GONE
        animation.cancel()

        rv_list.visibility = View.VISIBLE
        ll_error.visibility = View.GONE
        swipe_refresh.isRefreshing = false
        totalPage = data.total
        // Page 1 is what just arrived, so the next load-more asks for page 2.
        pageIndex = 2
        list.clear()
        list.addAll(data.list)
        mAdapter.setNewData(list)
    }

    override fun loadMoreSuccess(data: FieldData) {
        pageIndex++
        mAdapter.addData(data.list)
        mAdapter.loadMoreComplete()
    }

    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        cl_loading.visibility = View.GONE
        animation.cancel()

        ll_error.visibility = View.VISIBLE
        swipe_refresh.isRefreshing = false
        // Runs on every error, including a failed first load or refresh, not only a failed
        // load-more.
        mAdapter.loadMoreFail()
    }

    private fun rotateAnim(view: View) {
        path = AnimatorPath()
        path.moveTo(0f, 0f)
        //控制点不在线上就是贝塞尔曲线咯
        path.secondBesselCurveTo(50f, -50f, 100f, 0f)//二阶贝塞尔曲线
        path.secondBesselCurveTo(50f, 50f, 0f, 0f)//二阶贝塞尔曲线

        // The first three entries recorded by path, in order, become the animator's values; the
        // curves go out to (100, 0) with control (50, -50) and back to the origin with control
        // (50, 50).
        val pathPoint1 = path.points[0]
        val pathPoint2 = path.points[1]
        val pathPoint3 = path.points[2]

        // ObjectAnimator maps the property name "fab" to setFab by reflection, so the string and
        // the method name must change together.
        animation = ObjectAnimator.ofObject(this, "fab", BezierEvaluator(),
            pathPoint1, pathPoint2, pathPoint3)
        animation.interpolator = LinearInterpolator()
        animation.duration = 1500
        // Ten repeats follow the first run: up to 11 × 1500 ms = 16.5 s unless a load callback
        // cancels it first.
        animation.repeatCount = 10

        animation.start()
    }

    // Setter for the animated "fab" property: moves the loading icon along the path
    fun setFab(newLoc: PathPoint) {
        // Translation offsets the icon from its laid-out position, so point (0, 0) is where the
        // layout places it.
        iv_loading.translationX = newLoc.mX
        iv_loading.translationY = newLoc.mY
    }

    companion object {
        /**
         * Lets Java code call newInstance directly on the class.
         */
        @JvmStatic
        fun newInstance() = FieldSelectFragment()
    }
}
