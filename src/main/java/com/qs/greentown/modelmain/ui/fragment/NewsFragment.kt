/*
 * Shows a paged news list for one category in a pull-to-refresh RecyclerView, with a looping
 * loading indicator until the first page arrives. initData wires the adapter, the refresh and
 * load-more listeners, starts the indicator and asks the presenter for the first page. The
 * presenter answers through loadNewsSuccess, loadMoreNewsSuccess or showErrorMsg. pageIndex and
 * totalPage are shared between the load-more listener and these callbacks. For typeId "-1", a
 * banner of up to four item images is added as a header.
 */
package com.qs.greentown.modelmain.ui.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator

import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.NewsPresenter
import com.qs.greentown.modelmain.ui.adapter.InfoNewsAdapter
import com.qs.greentown.modelmain.ui.widget.AnimatorPath
import com.qs.greentown.modelmain.ui.widget.Banner
import com.qs.greentown.modelmain.ui.widget.BezierEvaluator
import com.qs.greentown.modelmain.ui.widget.PathPoint
import com.qs.greentown.modelmain.ui.widget.SlideInBottomAnimation
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.NewsView
import com.syrira.greentown.mvpbase.base.BaseFragment
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.InfoNewsBean
import com.syrira.greentown.mvpbase.model.bean.InfoNewsData
import com.syrira.greentown.mvpbase.model.bean.ParkInfoClassify
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.GlideImageLoader
import com.youth.banner.Transformer
import kotlinx.android.synthetic.main.fragment_news.*

class NewsFragment : BaseFragment<NewsPresenter>(), NewsView {

    // Next page number to request on load-more. It is set to 2 after each first or refresh load
    // and incremented after each extra page.
    private var pageIndex = 0
    // Page count from the last first-page load; load-more stops once pageIndex exceeds it.
    private var totalPage = 0
    private var typeName = ""
    private var typeId = ""
    private val list = ArrayList<InfoNewsBean>()
    private lateinit var adapter: InfoNewsAdapter
    private lateinit var animation: ValueAnimator
    private lateinit var path: AnimatorPath

    // Clears every loading state: hides the overlay, stops the indicator, ends the refresh spinner
    // and marks load-more as failed. Needs initData to have set animation and adapter.
    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        cl_loading.visibility = View.GONE
        animation.cancel()
        swipe_refresh.isRefreshing = false
        adapter.loadMoreFail()
    }

    override fun initPresenter() {
        mPresenter = NewsPresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.fragment_news

    override fun initData() {
        // Both values come from newInstance: "tid" is the display name used in the empty-view
        // text, and "id" is the category id passed to the presenter.
        typeName = arguments!!.getString(ARG_TID)
        typeId = arguments!!.getString("id")
        swipe_refresh.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_orange_light,
                R.color.holo_red_light,
                R.color.holo_green_light)
        swipe_refresh.setOnRefreshListener {
            mPresenter.getNewsList(typeId)
        }
        adapter = InfoNewsAdapter(list)
        adapter.setHeaderView(ParkUtils.getWhiteHead(mContext))
        adapter.setEmptyView(ParkUtils.getEmptyView(mContext, "暂时还没有" + typeName + "内容哦~~"))
        adapter.adapterClickWithTrigger {
            // The detail URL is the H5 "newsDetail" URL with the item's informationPublishId
            // appended as an id parameter.
            ARouterCenter.goNewsDetailActivity(list[it].informationPublishId.toString(),
                    ApiConfig.getH5Url(mContext, "newsDetail") + "&id=" + list[it].informationPublishId)
        }
        adapter.openLoadAnimation(SlideInBottomAnimation())
        // Example with pages=3: after the first load it requests page 2 and then page 3 (10 items
        // each); when pageIndex reaches 4, which is above 3, loadMoreEnd stops further requests.
        adapter.setOnLoadMoreListener({
            if (pageIndex > totalPage) {
                adapter.loadMoreEnd()
            } else
                mPresenter.getMoreNewsList(typeId, pageIndex, 10)
        }, rv_list)
        rv_list.adapter = adapter
        rotateAnim(iv_loading)
        mPresenter.getNewsList(typeId)
    }

    private fun rotateAnim(view: View) {
        path = AnimatorPath()
        path.moveTo(0f, 0f)
        // Two quadratic curves form a closed loop: out to (100,0) via control point (50,-50), then
        // back to (0,0) via (50,50).
        path.secondBesselCurveTo(50f, -50f, 100f, 0f)
        path.secondBesselCurveTo(50f, 50f, 0f, 0f)
        // Animating the "fab" property makes ObjectAnimator call setFab with each evaluated
        // PathPoint. repeatCount 10 means 11 runs of 1500 ms unless cancelled earlier.
        animation = ObjectAnimator.ofObject(this, "fab", BezierEvaluator(), path.points[0], path.points[1], path.points[2])
        animation.interpolator = LinearInterpolator()
        animation.duration = 1500
        animation.repeatCount = 10
        animation.start()
    }

    // Setter for the "fab" property animated by the loading ObjectAnimator
    @Suppress("UNUSED")
    fun setFab(newLoc: PathPoint) {
        // Translation offsets the view from its laid-out position.
        iv_loading.translationX = newLoc.mX
        iv_loading.translationY = newLoc.mY
    }

    private fun addHeadView(data: List<InfoNewsBean>) {
        val bannerList = ArrayList<String>(5)
        // Caps the banner at the first four items; for example, 7 items give 4 images.
        var length = data.size
        if (length > 4) {
            length = 4
        }
        for (i in 0 until length) {
            bannerList.add(data[i].informationPublishRecommendImage)
        }
        val view = LayoutInflater.from(context).inflate(R.layout.head_banner, null)
        val banner = view.findViewById<Banner>(R.id.banner)
        banner.setBannerStyle(1)
        banner.setImageLoader(GlideImageLoader())
        banner.setImages(bannerList)
        banner.setBannerAnimation(Transformer.DepthPage)
        banner.isAutoPlay(true)
        banner.setDelayTime(4000)
        banner.setIndicatorGravity(6)
        banner.start()
        // Added after the white head set in initData, so the list then carries both headers.
        adapter.setHeaderView(view)
    }

    override fun loadSuccess(data: ParkInfoClassify) {}
    override fun loadNewsSuccess(data: InfoNewsData) {
        swipe_refresh.isRefreshing = false
        cl_loading.visibility = View.GONE
        animation.cancel()
        totalPage = data.pages
        // This response is page 1, so the next load-more asks for page 2.
        pageIndex = 2
        if (typeId == "-1") {
            addHeadView(data.partList)
        }
        // Clearing first makes a refresh replace the old items rather than append to them.
        list.clear()
        list.addAll(data.partList)
        adapter.setNewData(list)
    }

    override fun loadMoreNewsSuccess(data: InfoNewsData) {
        pageIndex++
        adapter.addData(data.partList)
        // Re-enables the load-more listener for the next page.
        adapter.loadMoreComplete()
    }

    companion object {
        private const val ARG_TID = "tid"
        fun newInstance(tid: String, id: String): NewsFragment {
            val fragment = NewsFragment()
            val args = Bundle()
            args.putString(ARG_TID, tid)
            args.putString("id", id)
            fragment.arguments = args
            return fragment
        }
    }
}
