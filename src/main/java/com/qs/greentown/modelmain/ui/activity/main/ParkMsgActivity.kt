/*
 * Shows a park information screen: an image banner, two three-column grids of entry guides and
 * business policies, and cards that open H5 pages. initData sets up clicks, pull-to-refresh and
 * both adapters, then asks the presenter to load. The presenter answers through loadDataSuccess or
 * showErrorMsg, and both of them stop the refresh spinner. The two lists are shared by the
 * adapters and the click handlers, so a tap reads the item at that position from the same list the
 * grid was given.
 */
package com.qs.greentown.modelmain.ui.activity.main

import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.ParkMsgPresenter
import com.qs.greentown.modelmain.ui.adapter.AboutBusinessAdapter
import com.qs.greentown.modelmain.ui.adapter.EnterGuideAdapter
import com.qs.greentown.modelmain.view.ParkMsgView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.AboutParkData
import com.syrira.greentown.mvpbase.model.bean.BusinessBean
import com.syrira.greentown.mvpbase.model.bean.Guide
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.GlideImageLoader
import com.youth.banner.Transformer
import kotlinx.android.synthetic.main.activity_park_msg.*

/**
 * Description: 关于园区
 */
@Route(path = "/main/parkMsg")
class ParkMsgActivity : BaseActivity<ParkMsgPresenter>(), ParkMsgView {

    /**
     * 商务政策
     */
    private var businessList = ArrayList<BusinessBean>(6)
    // Assigned in initData before the first load, because loadDataSuccess calls setNewData on it.
    private lateinit var businessAdapter : AboutBusinessAdapter

    /**
     * 入园指南
     */
    private var enterList = ArrayList<Guide>(8)
    private lateinit var guideAdapter : EnterGuideAdapter

    override fun initPresenter() {
        mPresenter = ParkMsgPresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_park_msg

    override fun initData() {
        tv_title.text = "关于园区"
        iv_back.clickWithTrigger { finish() }
        // All three cards open the same parkMien page and differ only in tabId: mien is 1, contact
        // is 2 and address is 3.
        card_mien.clickWithTrigger { ARouterCenter.goWebActivity("${ApiConfig.getH5Url(mContext,"parkMien")}&tabId=1") }
        card_address.clickWithTrigger { ARouterCenter.goWebActivity("${ApiConfig.getH5Url(mContext,"parkMien")}&tabId=3") }
        card_contact.clickWithTrigger { ARouterCenter.goWebActivity("${ApiConfig.getH5Url(mContext,"parkMien")}&tabId=2") }
        swipe_refresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light, R.color.holo_red_light, R.color.holo_green_light)
        // A pull-to-refresh runs the same loadData as the first load. The spinner is cleared in
        // loadDataSuccess or showErrorMsg.
        swipe_refresh.setOnRefreshListener { mPresenter.loadData() }
        var  manager : StaggeredGridLayoutManager
        //入园指南
        manager  = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)  //流式布局
        rv_enter.layoutManager = manager
        guideAdapter = EnterGuideAdapter(enterList)
        guideAdapter.adapterClickWithTrigger {
            // it is the tapped adapter position. The guideId of enterList at that index becomes
            // the tabId of the entry guide page.
            ARouterCenter.goWebActivity("${ApiConfig.getH5Url(mContext,"enterGuide")}&tabId=${enterList[it].guideId}")
        }
        rv_enter.adapter = guideAdapter
        rv_enter.isNestedScrollingEnabled = false
        //商务政策
        manager =  StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)  //流式布局
        rv_business.layoutManager = manager
        businessAdapter = AboutBusinessAdapter(businessList)
        businessAdapter.adapterClickWithTrigger {
            // The policyId is passed twice: once as its own argument and once inside the
            // newsDetail URL as the policyId query value.
            ARouterCenter.goBusinessDetailActivity(businessList[it].policyId,"${ApiConfig.getH5Url(mContext,"newsDetail")}&policyId=${businessList[it].policyId}")
        }
        rv_business.adapter= businessAdapter
        rv_business.isNestedScrollingEnabled = false
        mPresenter.loadData()
    }

    private fun initBanner(data: List<String>) {
        val images = ArrayList<String>(5)
        // Copies every URL in order. The capacity of 5 is only a starting size, so a sixth image
        // simply grows the list.
        data.indices.mapTo(images) { data[it] }
        //设置banner样式
        banner.setBannerStyle(1)
        //设置图片加载器
        banner.setImageLoader(GlideImageLoader())
        //设置图片集合
        banner.setImages(images)
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage)
        //设置自动轮播
        banner.isAutoPlay(true)
        //设置轮播时间
        banner.setDelayTime(4000)
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6)
        //banner设置方法全部调用完毕时最后调用
        banner.start()
    }

    // Each section is shown or hidden separately. An empty list only hides that section's title
    // and divider. It leaves enterList or businessList unchanged, so the items from an earlier
    // load stay in the hidden grid.
    override fun loadDataSuccess(data: AboutParkData) {
        swipe_refresh.isRefreshing = false
        // The banner is set up again with the new pictures on every successful load, including
        // refreshes.
        initBanner(data.introdParkPicList)
        if (data.guideList.isEmpty()){
            line.visibility = View.GONE
            textView.visibility = View.GONE
        }else{
            textView.visibility = View.VISIBLE
            line.visibility = View.VISIBLE
            // Clears before adding, so a refresh replaces the items instead of appending
            // duplicates.
            enterList.clear()
            enterList.addAll(data.guideList)
            guideAdapter.setNewData(enterList)
        }
        if (data.policyList.isEmpty()){
            line1.visibility = View.GONE
            textView4.visibility = View.GONE
        }else{
            line1.visibility = View.VISIBLE
            textView4.visibility = View.VISIBLE
            businessList.clear()
            businessList.addAll(data.policyList)
            businessAdapter.setNewData(businessList)
        }
    }

    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        // Runs after the base error handling and stops the spinner, so the user can pull again to
        // retry.
        swipe_refresh.isRefreshing = false
    }
}
