/*
 * Shows the mall screen: a points balance, an image carousel with dot indicators, three coupon
 * tabs, and entry points to search, messages and points pages. The host MainActivity is captured
 * in onAttach, and initData then wires listeners that call the presenter. Whenever the page
 * becomes visible, the presenter is asked for unread-message state and head-banner data, which
 * return through haveNews and getHeadBannerSuccess. That callback rebuilds bannerList, mPoints and
 * the dot row together, and the page-change and click handlers index into them by carousel
 * position, so all three must keep the same length and order.
 */
package com.qs.greentown.modelmain.ui.fragment

import android.app.Activity
import android.support.v4.view.ViewPager
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.extension.bannerClickWithTrigger
import com.qs.greentown.modelmain.presenter.MallPresenter
import com.qs.greentown.modelmain.ui.activity.main.MainActivity
import com.qs.greentown.modelmain.ui.adapter.IntegralFragAdapter
import com.qs.greentown.modelmain.util.FunctionUtils
import com.qs.greentown.modelmain.util.ParkUtils.dip2px
import com.qs.greentown.modelmain.view.MallView
import com.syrira.greentown.mvpbase.base.BaseFragment
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.model.bean.IndexNews
import com.syrira.greentown.mvpbase.model.bean.MallBannerData
import com.syrira.greentown.mvpbase.model.bean.MallHeadData
import com.syrira.greentown.mvpbase.model.bean.MallListData
import com.syrira.greentown.mvpbase.model.bean.UseInfoBean
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.IndexImageLoader
import com.youth.banner.BannerConfig
import com.youth.banner.Transformer
import kotlinx.android.synthetic.main.fragment_mall.*

class MallFragment : BaseFragment<MallPresenter>(), MallView {

    // Index of the dot currently drawn as selected; it is reset to 0 whenever the dots are
    // rebuilt, so it cannot point past a shorter new list.
    var oldPosition = 0
    private lateinit var mainActivity: MainActivity
    private val tabTitles = arrayListOf("全部", "消费券", "功能券")
    // Holds one dot per banner, in banner order; onPageSelected indexes it directly with the
    // carousel position.
    val mPoints = ArrayList<ImageView>()
    // Copy of the last fetched banners, read by the click handler to decide where a tapped banner
    // leads.
    private var bannerList: ArrayList<MallBannerData> = ArrayList()
    // Starts as an empty bean and is replaced in initData from the stored user-info JSON when that
    // is present; it is not reloaded afterwards.
    private var userInfoData = UseInfoBean()
    private var gson: Gson = Gson()

    override fun initPresenter() {
        mPresenter = MallPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mall
    }

    override fun haveNews(data: IndexNews) {
        // An isUnread of 1 shows the marked icon; any other value shows the plain one.
        if (data.isUnread == 1) {
            iv_msg.setImageResource(R.mipmap.ic_msg_have)
        } else {
            iv_msg.setImageResource(R.mipmap.ic_msg)
        }
    }

    override fun exchangeSuccess(msg: Any?) {

    }

    override fun getCommodityListSuccess(data: MallListData) {

    }

    override fun getMoreCommodityListSuccess(data: MallListData) {
    }


    // For three banners, the loop makes three dots sized by dip2px for 6dp: dot 0 has no left
    // margin and the selected image, while dots 1 and 2 get a left margin equal to the dot size,
    // so the gaps match the dots.
    override fun getHeadBannerSuccess(data: MallHeadData) {
        tvIntegralBalance.text = data.pointsBalance.toString()
        val urls = ArrayList<String?>()
        mPoints.clear()
        bannerList.clear()
        bannerList.addAll(data.bannerList)
        ll_circle.removeAllViews()
        // Reset together with the dots, since dot 0 is always the one drawn selected.
        oldPosition = 0
        for (i in 0 until bannerList.size) {
            val point = ImageView(mContext)
            point.scaleType = ImageView.ScaleType.CENTER_CROP
            val size = dip2px(mContext, 6f)
            val params = LinearLayout.LayoutParams(size, size)
            if (i == 0) {
                params.leftMargin = 0
                point.setBackgroundResource(R.mipmap.banner_point_selected)
            } else {
                params.leftMargin = size
                point.setBackgroundResource(R.drawable.point_shape_white)
            }
            mPoints.add(point)
            ll_circle.addView(point, params)
            // The URLs are filled in the same loop, so image i lines up with dot i and
            // bannerList[i].
            urls.add(data.bannerList[i].imgUrl)
        }
        // The carousel is started only after mPoints is filled, so every page has a matching dot.
        banner.setImages(urls)
        banner.start()
    }

    // Each time the fragment becomes visible, both requests repeat to refresh the unread icon and
    // the balance; becoming hidden triggers nothing.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            mPresenter.haveNews()
            mPresenter.getHeadBanner()
        }
    }

    override fun initData() {
        mainActivity.setRefreshDataListener(object : MainActivity.OnRefreshData {
            override fun refreshData() {
                // The activity's refresh reloads only the head banner, not the unread state.
                mPresenter.getHeadBanner()
            }
        })
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            init()
        }
        if (mContext.getSharedPref().userInfo != "") {
            userInfoData = gson.fromJson(mContext.getSharedPref().userInfo, UseInfoBean::class.java)
        }
        ivSearch.clickWithTrigger {
            ARouterCenter.goSearchMallActivity(this@MallFragment.mainActivity, 800)
        }
        banner.setOffscreenPageLimit(3)
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR)
        banner.setImageLoader(IndexImageLoader())
        banner.setBannerAnimation(Transformer.ZoomOutSlide)
        banner.isAutoPlay(true)
        banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // The previous dot is cleared before the new one is marked; moving from page 0 to
                // 1 turns dot 0 white and selects dot 1.
                mPoints[oldPosition].setBackgroundResource(R.drawable.point_shape_white)
                mPoints[position].setBackgroundResource(R.mipmap.banner_point_selected)
                oldPosition = position
            }
        })
        banner.bannerClickWithTrigger {
            // Only type-2 banners navigate. A linkObject of 1 opens linkUrl through the mall H5
            // URL in a web page; any other value opens the merchant detail for linkId.
            if (bannerList[it].type == 2) {
                if (bannerList[it].linkObject == 1) { //1外链
                    ARouterCenter.goWebActivity(ApiConfig.getMallH5Url(mContext, bannerList[it].linkUrl).toString(), 0, true)
                } else {
                    ARouterCenter.goMerchantDetailActivity(bannerList[it].linkId.toLong())
                }
            }
        }

        tabLayout.setxTabDisplayNum(3)
        viewPager.adapter = IntegralFragAdapter(childFragmentManager, tabTitles)
        // Three titles and an offscreen limit of 3 keep every tab page alive.
        viewPager.setOffscreenPageLimit(3)
        tabLayout.setupWithViewPager(viewPager)

        integralBalanceCtl.clickWithTrigger {
            ARouterCenter.interceptActivity(mActivity, "/needLogin/check/integralDetail")
        }

        llGetIntegralInstruction.clickWithTrigger {
            // dispatch on the user's confirm state
            when (userInfoData.user.userConfirmState) {
                0 -> {
                    ARouterCenter.goLoginActivity()
                }
                1 -> {
                    FunctionUtils.showCheckDialog3(mActivity)
                }
                2 -> {
                    FunctionUtils.showCheckDialog(mActivity)
                }
                3 -> {
                    ARouterCenter.goWebActivity(mActivity, ApiConfig.getNewH5Url(mContext, "/IntegralGainExplain").toString(), 0)
                }
                4 -> {
                    FunctionUtils.showCheckDialog(mActivity)
                }
            }
        }

        iv_msg.clickWithTrigger {
            ARouterCenter.interceptActivity(mActivity, "/needLogin/myMsg")
        }
    }

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        // The cast throws ClassCastException for any other host, and initData needs mainActivity
        // set here.
        mainActivity = activity as MainActivity
    }

}
