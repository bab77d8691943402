/*
 * Renders the home page: on view creation it first fills every section from an IndexData snapshot
 * cached as JSON in shared preferences, then initData asks the presenter for fresh data. The
 * presenter callbacks run as a chain: loadSuccess caches the response and requests good firms,
 * getGoodFirmsSuccess rewrites the cache and requests integral ads, and getIntegralAdvSuccess
 * rewrites it again and rebuilds the ad strip. The list fields are shared by adapters and click
 * lambdas, so they are cleared and refilled in place. Entrance taps from the tab grid or the float
 * popup all go through tabClick, which checks the user's state before navigating.
 */
package com.qs.greentown.modelmain.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import com.google.gson.Gson
import com.guoqi.highlightview.Guide
import com.guoqi.highlightview.GuideBuilder
import com.gyf.immersionbar.ImmersionBar
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.extension.marqueeViewClickWithTrigger
import com.qs.greentown.modelmain.presenter.IndexPresenter
import com.qs.greentown.modelmain.ui.activity.main.MainActivity
import com.qs.greentown.modelmain.ui.adapter.ActivityAdapter
import com.qs.greentown.modelmain.ui.adapter.IndexAdvImgAdapter
import com.qs.greentown.modelmain.ui.adapter.IndexFloatAdapter
import com.qs.greentown.modelmain.ui.adapter.IndexGoodFirmsAdapter
import com.qs.greentown.modelmain.ui.adapter.IndexTabAdapter
import com.qs.greentown.modelmain.ui.widget.indexfloatpopwindow.IndexFloatPopWindow
import com.qs.greentown.modelmain.util.FunctionUtils
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.IndexView
import com.syrira.greentown.mvpbase.base.BaseFragment
import com.syrira.greentown.mvpbase.extension.adapterChildClickWithTrigger
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.sharedPref
import com.syrira.greentown.mvpbase.model.bean.ActivityBean
import com.syrira.greentown.mvpbase.model.bean.AppBanner
import com.syrira.greentown.mvpbase.model.bean.AppEntrance
import com.syrira.greentown.mvpbase.model.bean.GoodFirmsBean
import com.syrira.greentown.mvpbase.model.bean.IndexData
import com.syrira.greentown.mvpbase.model.bean.IndexGoodFirmsData
import com.syrira.greentown.mvpbase.model.bean.IndexNews
import com.syrira.greentown.mvpbase.model.bean.IntegralAdvBean
import com.syrira.greentown.mvpbase.model.bean.ParkNotice
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.BaseUtils
import com.syrira.greentown.mvpbase.utils.IndexImageLoader
import com.syrira.greentown.mvpbase.utils.ToastUtil
import com.youth.banner.Transformer
import kotlinx.android.synthetic.main.fragment_index.*
import kotlinx.android.synthetic.main.popwindow_index_float.view.*

class IndexFragment : BaseFragment<IndexPresenter>(), IndexView {

    // Assigned only in showFloatPopWindow; the float adapter's click handler dismisses it, so that
    // handler relies on the popup having been built first.
    private lateinit var myPopupWindow: IndexFloatPopWindow

    // Created anew on every float button tap in showHighLight and handed to the popup builder,
    // which needs it to be non-null.
    private var guide: Guide? = null  //气泡相关辅助类

    // Seeded from the cache in onViewCreated; the network callbacks write the cache but never
    // assign this field.
    private var indexData = IndexData() //初始化首页需要展示的内容对象

    // These lists are the backing data of the adapters, and click lambdas index into them by
    // position, so they are always refilled in place rather than replaced.
    private var goodFirmsList = ArrayList<GoodFirmsBean>() //实例化优质企业数据列表

    private var activityList = ArrayList<ActivityBean>() //实例化活动中心列表

    private var tabList = ArrayList<AppEntrance>() //首页入口集合

    private var advList = ArrayList<IntegralAdvBean>() //实例化图片列表

    private var noticeList = ArrayList<ParkNotice>() //实例化公告列表

    // One dot per banner image, rebuilt by getQuickList; oldPosition is the index of the dot
    // currently highlighted and is reset to 0 on each rebuild.
    private val mPoints = ArrayList<ImageView>()
    private var oldPosition: Int = 0

    // Filled by appEntranceSuspensionListSuccess and shown in the float popup; taps on it go
    // through tabClick like the tab grid.
    private var floatList = ArrayList<AppEntrance>() //悬浮按钮入口
    override fun initPresenter() {
        mPresenter = IndexPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_index
    }

    /**
     * 页面可见时刷新未读消息状态
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // A non-empty good-firm list is the sign that the page already shows data; while it is
        // empty (no cache, no response yet) becoming visible triggers no unread check.
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && goodFirmsList.isNotEmpty()) {
            mPresenter.haveNews()
        }
    }

    private lateinit var parentActivity: MainActivity


    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        // Throws if the fragment is hosted by any other activity; tabClick reads the user info
        // from this reference.
        parentActivity = this.activity as MainActivity
    }

    // Inflated once and reused: it is both the guide's target view and the content of the float
    // popup, and holds the RecyclerView that the float adapter is attached to.
    private lateinit var floatView: View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Status bar icons are set dark before the base class handles the created view.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
        super.onViewCreated(view, savedInstanceState)


        val inflater = LayoutInflater.from(context)
        // Inflated without a parent, so it is not attached to the fragment's layout; it is only
        // shown through the guide and the popup.
        floatView = inflater.inflate(R.layout.popwindow_index_float, null)
        // Only a non-empty cached string is parsed; otherwise the default IndexData stays and
        // every section starts empty.
        if (mContext.sharedPref.indexData != "") {
            indexData = Gson().fromJson(mContext.sharedPref.indexData, IndexData::class.java)
        }

        // The refresh spinner starts 150 px and settles 250 px from the top.
        swipe_refresh.setProgressViewOffset(false, 150, 250)
        swipe_refresh.setColorSchemeResources(
            R.color.holo_blue_bright, R.color.holo_orange_light,
            R.color.holo_red_light, R.color.holo_green_light
        )
        // Pull-to-refresh repeats the three requests of initData; the spinner is stopped in
        // loadSuccess or showErrorMsg.
        swipe_refresh.setOnRefreshListener {
            mPresenter.loadData()
            mPresenter.haveNews()
            mPresenter.appEntranceSuspensionList()
        }
        /********************initBanner */
        // 预加载前后各 3 个页面
        banner.setOffscreenPageLimit(3)
        banner.setBannerStyle(0)
        //设置图片加载器
        banner.setImageLoader(IndexImageLoader())
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.ZoomOutSlide)
        //设置自动轮播
        banner.isAutoPlay(true)
        //翻页时切换指示点
        banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // position indexes mPoints directly, so getQuickList must have built exactly one dot
            // per banner image.
            override fun onPageSelected(position: Int) {
                mPoints[oldPosition].setBackgroundResource(R.drawable.point_shape_white)
                mPoints[position].setBackgroundResource(R.mipmap.banner_point_selected)
                oldPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        /********************initTabList */

        tabList.clear()
        // At most five entries fit the five-column grid: 4 entries are all shown, 5 are all shown,
        // 8 are cut to the first 5.
        if (indexData.appEntranceList.size < 6) {
            tabList.addAll(indexData.appEntranceList)
        } else {
            tabList.addAll(indexData.appEntranceList.take(5))
        }
        val manager =
            StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL)
        rv_list.layoutManager = manager

        // getTabList later refills this same tabList and hands it to setNewData, so this adapter
        // stays in use after refreshes.
        tabAdapter = IndexTabAdapter(tabList)

        tabAdapter.adapterClickWithTrigger {
            tabClick(tabList, it)
        }
        rv_list.adapter = tabAdapter
        rv_list.isNestedScrollingEnabled = false

        /********************对公告栏数据进行初始化 */
        val list = ArrayList<String>() //存放公告标题集合
        // Titles are taken from the cached notices without the six-item cap that getNoticeList
        // applies after a refresh.
        noticeList.clear()
        noticeList.addAll(indexData.parkNoticeList)
        for (i in 0 until (noticeList.size)) {
            list.add(noticeList[i].parkNoticeTitle)
        }
        // With no notices a single placeholder title keeps the marquee from being empty.
        if (list.size == 0) {
            list.add("暂无公告")
        }
        // The marquee is started only if it has no items yet; otherwise just its notice list is
        // replaced.
        if (tv_notice.notices.size == 0)
            tv_notice.startWithList(list)
        else tv_notice.notices = list
        //设置公告栏点击事件
        tv_notice.marqueeViewClickWithTrigger { id, _ ->
            if (noticeList.isNotEmpty()) {
                // id indexes noticeList; the non-empty check keeps the placeholder title from
                // opening a detail page, and the notice id is appended as a query parameter to the
                // H5 base URL.
                ARouterCenter.goWebActivity(
                    ApiConfig.getNewH5Url(
                        mContext,
                        "noticeDetail"
                    ) + "&parkNoticeId=${noticeList[id].parkNoticeId}"
                )
            }
        }

        /********************对广告位数据进行初始化 */

        advList.clear()
        // At most three ads: 2 are all shown, 3 are all shown, 5 are cut to the first 3.
        if (indexData.integralAdvList.size < 4) {
            advList.addAll(indexData.integralAdvList)
        } else {
            advList.addAll(indexData.integralAdvList.take(3))
        }
        indexAdvImgAdapter = IndexAdvImgAdapter(advList)

        val manager1 = LinearLayoutManager(mContext)
        manager1.orientation = LinearLayoutManager.HORIZONTAL
        parkTicketRlv.layoutManager = manager1
        parkTicketRlv.adapter = indexAdvImgAdapter

        // Offline items only show a toast; linkObject 1 opens the mall H5 URL in a web page, and
        // any other value opens the merchant detail for linkId.
        indexAdvImgAdapter.adapterChildClickWithTrigger { position ->
            if (advList[position].isOnline) {
                if (advList[position].linkObject == 1) {//H5
                    ARouterCenter.goWebActivity(
                        ApiConfig.getMallH5Url(mContext, advList[position].linkUrl).toString(),
                        0,
                        true
                    )
                } else {
                    ARouterCenter.goMerchantDetailActivity(advList[position].linkId)
                }
            } else {
                ToastUtil.shortShowCenter("该商品已被下架")
            }
        }

        /********************对优质企业进行初始化 */

        goodFirmsList.clear()
        // The cached good-firm list is shown whole, with no cap.
        goodFirmsList.addAll(indexData.goodFirmsList)
        goodFirmsAdapter = IndexGoodFirmsAdapter(goodFirmsList)
        val manager2 = LinearLayoutManager(mContext)
        manager2.orientation = LinearLayoutManager.VERTICAL
        // The company detail page gets both the showId and an H5 URL carrying the same id.
        goodFirmsAdapter.adapterClickWithTrigger { id ->
            ARouterCenter.goCompanyDetailActivity(
                goodFirmsList[id].showId,
                ApiConfig.getNewH5Url(
                    mContext,
                    "enterpriseDetails"
                ) + "&id=${goodFirmsList[id].showId}"
            )
        }
        goodFirmsRlv.layoutManager = manager2
        goodFirmsRlv.adapter = goodFirmsAdapter
        goodFirmsRlv.isNestedScrollingEnabled = false
        /********************对最新活动数据进行初始化 */
        activityList.clear()
        // Shown whole from the cache here; after a refresh getActivityList keeps at most two.
        activityList.addAll(indexData.activityList)
        activityAdapter = ActivityAdapter(activityList)
        activityAdapter.adapterClickWithTrigger { id ->
            ARouterCenter.goActivityDetailActivity(
                activityList[id].parkActivityId,
                ApiConfig.getNewH5Url(
                    mContext,
                    "activityDetials"
                ) + "&id=${activityList[id].parkActivityId}"
            )
        }
        rv_hot.adapter = activityAdapter
        rv_hot.isNestedScrollingEnabled = false
    }

    // Shows a guide overlay that highlights floatView at alpha 230 of 255, then opens the float
    // popup anchored on the toolbar; the guide must exist first because showFloatPopWindow passes
    // it on with a non-null assertion.
    fun showHighLight() {
        val builder = GuideBuilder()
        builder.setTargetView(floatView)//设置目标替换引导透明区域
            .setAlpha(230)//设置引导层背景颜色透明度0~255
            .setFullingColorId(R.color.FFE6FFFFFF)
            .setHighTargetGraphStyle(0)//设置引导层图案样式
            .setOverlayTarget(true)//设置引导层透明区域后，目标替换区域是否覆盖目标
            .setEnterAnimationId(android.R.anim.fade_in)//设置气泡显示动画
            .setExitAnimationId(android.R.anim.fade_out)//设置气泡消失动画
            .setOutsideTouchable(false)//设置是否在气泡区域外点击才可以消失
            .setAutoDismiss(true)
        builder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {
            }

            override fun onDismiss() {

            }
        })
        guide = builder.createGuide()
        // guide was assigned on the line above, so the assertion holds here.
        guide!!.setShouldCheckLocInWindow(false)
        guide!!.show(mActivity)
        // Called after the guide is shown, since the popup builder takes the guide and the float
        // button along with the list.
        showFloatPopWindow(toolbar)
    }

    // Listeners are attached before the three requests whose callbacks update the page.
    override fun initData() {
        initListener()
        mPresenter.loadData()
        mPresenter.haveNews()
        mPresenter.appEntranceSuspensionList()
    }

    private fun initListener() {
        //客服弹出
        iv_support.clickWithTrigger {
            showToastDialog()
        }
        //搜索按钮的点击事件
        ivSearch.clickWithTrigger {
            ARouterCenter.goSearchActivity()
        }
        //公告栏更多按钮
        tv_notice_more.clickWithTrigger { ARouterCenter.goNoticeActivity() }

        tvGoodFirmsMore.clickWithTrigger {
            // Goes through interceptActivity with a route path, unlike the other "more" buttons,
            // which call their navigation helper directly.
            ARouterCenter.interceptActivity(mActivity, "/main/parkShow")
        }
        tv_hot_more.clickWithTrigger { ARouterCenter.goActivityActivity() }
        iv_msg.clickWithTrigger {
            //消息通知中心
            ARouterCenter.interceptActivity(mActivity, "/needLogin/myMsg")
        }
        // The float button hides itself, and showHighLight is posted to the view's queue so it
        // runs after this click handler returns.
        ivFloat.clickWithTrigger {
            ivFloat.visibility = View.GONE
            ivFloat.post {
                showHighLight()
            }
        }
    }

    // Only isUnread equal to 1 shows the badge icon; any other value shows the plain one.
    override fun haveNews(data: IndexNews) {
        if (data.isUnread == 1) {
            iv_msg.setImageResource(R.mipmap.ic_msg_have)
        } else {
            iv_msg.setImageResource(R.mipmap.ic_msg)
        }
    }

    // The whole response is cached first because getGoodFirmsSuccess reads that cache back;
    // notices, banner, activities and tabs are updated directly from the response, while good
    // firms and ads arrive through the chained calls.
    override fun loadSuccess(data: IndexData) {
        swipe_refresh.isRefreshing = false
        mContext.sharedPref.indexData = Gson().toJson(data, IndexData::class.java)

        mPresenter.getGoodFirms()
        getNoticeList(data.parkNoticeList)
        getQuickList(data.appBannerList)
        getActivityList(data.activityList)
        getTabList(data.appEntranceList)
    }


    // Reads back the snapshot written by loadSuccess and writes a map whose keys match IndexData's
    // fields, so the next fromJson into IndexData sees the new goodFirmsList. The ad request is
    // sent only after this write because getIntegralAdvSuccess reads the cache in turn.
    override fun getGoodFirmsSuccess(data: IndexGoodFirmsData) {
        val nowData: IndexData = Gson().fromJson(mContext.sharedPref.indexData, IndexData::class.java)
        var map = HashMap<String?, Any>()
        map["parkNoticeList"] = nowData.parkNoticeList
        map["appBannerList"] = nowData.appBannerList
        map["policyList"] = nowData.policyList
        map["informationPublishList"] = nowData.informationPublishList
        map["activityList"] = nowData.activityList
        map["appEntranceList"] = nowData.appEntranceList
        map["goodFirmsList"] = data.partList

        mContext.sharedPref.indexData = Gson().toJson(map)
        mPresenter.getIntegralAdv()
        goodFirmsList.clear()
        goodFirmsList.addAll(data.partList)
        goodFirmsAdapter.setNewData(goodFirmsList)
    }

    // Same read-modify-write of the cached snapshot, keeping good firms from the previous step and
    // adding the ads array as integralAdvList.
    override fun getIntegralAdvSuccess(data: Array<IntegralAdvBean>) {
        val nowData: IndexData = Gson().fromJson(mContext.sharedPref.indexData, IndexData::class.java)
        var map = HashMap<String?, Any>()
        map["parkNoticeList"] = nowData.parkNoticeList
        map["appBannerList"] = nowData.appBannerList
        map["policyList"] = nowData.policyList
        map["informationPublishList"] = nowData.informationPublishList
        map["activityList"] = nowData.activityList
        map["appEntranceList"] = nowData.appEntranceList
        map["goodFirmsList"] = nowData.goodFirmsList
        map["integralAdvList"] = data.toMutableList()

        mContext.sharedPref.indexData = Gson().toJson(map)
        advList.clear()
        // The strip is hidden when there are no ads or when the first ad has no image URL;
        // otherwise it gets the same cap of three as in onViewCreated.
        if (data.isNotEmpty()) {
            if (data[0].imgUrl == null) {
                parkTicketRlv.visibility = View.GONE
            } else {
                parkTicketRlv.visibility = View.VISIBLE
                if (data.size < 4) {
                    advList.addAll(data)
                } else {
                    advList.addAll(data.take(3))
                }
                indexAdvImgAdapter.setNewData(advList)
                // A fresh adapter over the same advList replaces the one just updated; it gets a
                // new layout manager and its own click handler below.
                indexAdvImgAdapter = IndexAdvImgAdapter(advList)

                val manager1 = LinearLayoutManager(mContext)
                manager1.orientation = LinearLayoutManager.HORIZONTAL
                parkTicketRlv.layoutManager = manager1
                parkTicketRlv.adapter = indexAdvImgAdapter

                indexAdvImgAdapter.adapterChildClickWithTrigger { position ->
                    if (advList[position].isOnline) {
                        if (advList[position].linkObject == 1) {//H5
                            ARouterCenter.goWebActivity(
                                ApiConfig.getMallH5Url(
                                    mContext,
                                    advList[position].linkUrl
                                ).toString(), 0, true
                            )
                        } else {//商品
                            ARouterCenter.goMerchantDetailActivity(advList[position].linkId)
                        }
                    } else {
                        ToastUtil.shortShowCenter("该商品已被下架")
                    }
                }

            }
        } else {
            parkTicketRlv.visibility = View.GONE
        }
    }

    /******************** 设置首页顶部轮播图 */
    private fun getQuickList(data: List<AppBanner>) {
        val list: MutableList<String> = ArrayList()
        mPoints.clear()
        ll_circle.removeAllViews()
        oldPosition = 0
        for (i in data.indices) {
            val imageView = ImageView(mContext)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            // 6 dp converted to pixels serves as both the dot size and the gap before every dot
            // except the first.
            val imgWidth = ParkUtils.dip2px(mContext, 6f)
            val layoutParams = LinearLayout.LayoutParams(imgWidth, imgWidth)
            if (i == 0) {
                layoutParams.leftMargin = 0
                imageView.setBackgroundResource(R.mipmap.banner_point_selected)

            } else {
                layoutParams.leftMargin = imgWidth
                imageView.setBackgroundResource(R.drawable.point_shape_white)
            }
            mPoints.add(imageView)
            ll_circle.addView(imageView, layoutParams)

            list.add(data[i].appBannerPic)
        }
        banner.setImages(list)
        banner.start()
    }

    /******************** 设置首页公告栏 */

    private fun getNoticeList(data: List<ParkNotice>) {
        val list: MutableList<String> = ArrayList()
        noticeList.clear()
        // At most six notices: 10 are cut to indices 0 to 5, 6 or fewer are kept whole.
        if (data.size > 6) {
            for (i in 0..5) {
                noticeList.add(data[i])
            }
        } else {
            noticeList.addAll(data)
        }
        for (i in noticeList.indices) {
            list.add(noticeList[i].parkNoticeTitle)
        }
        if (list.size == 0) {
            list.add("暂无公告")
        }
        // Always restarts the marquee, unlike onViewCreated, which only replaces items when it is
        // already running.
        tv_notice.startWithList(list)
    }

    /******************** 设置最新活动 */

    private fun getActivityList(data: List<ActivityBean>) {
        val size = data.size
        activityList.clear()
        // At most two activities: with 5 only the first two are kept, with 2 or fewer all are
        // kept.
        if (size > 2) {
            activityList.add(data[0])
            activityList.add(data[1])
        } else activityList.addAll(data)
        activityAdapter.setNewData(activityList)
    }

    /******************** 设置入口 */

    private fun getTabList(data: List<AppEntrance>) {
        tabList.clear()
        // Same five-entry cap as in onViewCreated.
        if (data.size < 6) tabList.addAll(data)
        else tabList.addAll(data.take(5))
        tabAdapter.setNewData(tabList)
    }


    @SuppressLint("SetTextI18n")
    private fun showToastDialog() {
        val builder = AlertDialog.Builder(mContext)
        builder.setMessage("确定拨打客服热线：0571-00000000")
            .setPositiveButton("确定") { _, _ ->
                BaseUtils.Call("0571-00000000", mContext)
            }.setNegativeButton("取消", null)
        builder.setCancelable(false)
        builder.create()
        builder.show()
    }

    // An empty list hides the float button; otherwise a new adapter over floatList is put into the
    // popup's RecyclerView. Tapping an item closes the popup before routing through tabClick.
    override fun appEntranceSuspensionListSuccess(data: ArrayList<AppEntrance>) {
        floatList.clear()
        if (data.isEmpty()) {
            ivFloat.visibility = View.GONE
        } else {
            ivFloat.visibility = View.VISIBLE
            floatList.addAll(data)
            indexFloatAdapter = IndexFloatAdapter(floatList)
            floatView.floatPopRlv.adapter = indexFloatAdapter
            indexFloatAdapter.adapterClickWithTrigger {
                myPopupWindow.dismiss()
                tabClick(floatList, it)
            }
        }
    }


    /**
     * 显示悬浮入口弹窗
     *
     * @param referenceView 弹窗相对的锚点 view
     */
    private fun showFloatPopWindow(referenceView: View) {
        // The popup is 128 dp wide with wrapped height and a transparent background; it is given
        // guide with a non-null assertion, so it must only be called after showHighLight has
        // created the guide.
        val builder = IndexFloatPopWindow.Builder(
            mContext,
            floatList,
            floatView,
            ivFloat,
            guide!!
        )
            .setReferenceView(referenceView)
            .setWidth(ParkUtils.dip2px(mContext, 128f))
            .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
            .setBackground(mContext.getDrawable(android.R.color.transparent))
            .setOutsideTouchable(true)
        myPopupWindow = builder.build()
        myPopupWindow.showAtLocation()
    }

    // Any error stops the refresh spinner; one specific message opens a check dialog instead of
    // the base class's error handling.
    override fun showErrorMsg(msg: String, code: Int) {
        swipe_refresh.isRefreshing = false
        if (msg == "暂无权限") {
            FunctionUtils.showCheckDialog2(mActivity)
        } else {
            super.showErrorMsg(msg, code)
        }
    }
    // The first four adapters are created in onViewCreated and the presenter callbacks use them,
    // so responses must arrive after the view exists; indexFloatAdapter is created only when a
    // non-empty suspension list arrives.
    private lateinit var activityAdapter: ActivityAdapter
    private lateinit var tabAdapter: IndexTabAdapter
    private lateinit var goodFirmsAdapter: IndexGoodFirmsAdapter
    private lateinit var indexAdvImgAdapter: IndexAdvImgAdapter
    private lateinit var indexFloatAdapter: IndexFloatAdapter

    // Routes an entrance tap at position id in data. isElec is 1 for type 4 with sub-type 1 or
    // type 2 with sub-type 6, because && binds tighter than ||. Type 1 goes straight to the news
    // page. Types 4/4, 5 and 2 are gated by user state; everything else resolves a target route
    // through ParkUtils.indexTabChoose.
    private fun tabClick(data: ArrayList<AppEntrance>, id: Int) {
        val mainActivity = mActivity as MainActivity
        val isElec =
            if (data[id].appEntranChooseType == 4 && data[id].appEntranChooseTypeType == 1 || data[id].appEntranChooseType == 2 && data[id].appEntranChooseTypeType == 6) 1 else 0
        if (data[id].appEntranChooseType == 1) {
            ARouterCenter.goNewsActivity(data[id].appEntranChooseTypeType)
            return
        }
        // Door access reads the user from parentActivity: confirm state other than 3 shows a check
        // dialog; position states 1 or 2 need a company and a guard state other than 1; states 3
        // or 4 need only a company. Any other position state falls through to the generic routing
        // below.
        if (data[id].appEntranChooseType == 4 && data[id].appEntranChooseTypeType == 4) {
            when {
                parentActivity.userInfoData.user.userConfirmState != 3 -> {
                    mainActivity.showCheckDialog(0)
                    return
                }
                (parentActivity.userInfoData.user.userPostionState == 1) || (parentActivity.userInfoData.user.userPostionState == 2) -> {
                    if (!parentActivity.userInfoData.havaCompany) {
                        ToastUtil.shortShowCenter("请联系园区管理人员为您的企业添加位置")
                    } else if (parentActivity.userInfoData.user.userGuardState == 1) {
                        ToastUtil.shortShowCenter("请联系园区管理人员为您开启该服务")
                    } else {
                        ARouterCenter.goDoorCheckActivity()
                    }
                    return
                }
                (parentActivity.userInfoData.user.userPostionState == 3) || (parentActivity.userInfoData.user.userPostionState == 4) -> {
                    if (!parentActivity.userInfoData.havaCompany) {
                        ToastUtil.shortShowCenter("请联系园区管理人员为您添加通行区域")
                    } else {
                        ARouterCenter.goDoorCheckActivity()
                    }
                    return
                }
            }
        }
        // Role 1 is limited to one user type stored in prefs; roles 3 and 4 skip the confirm
        // check, and every other role needs the confirm state from prefs to equal 3.
        if (data[id].appEntranChooseType == 5) {
            if (data[id].appEntranChooseRole == 1 && mContext.sharedPref.userType != "企业管理员") {
                ToastUtil.shortShowCenter("该服务仅面向企业管理员用户")
                return
            }
            if (data[id].appEntranChooseRole != 3 && data[id].appEntranChooseRole != 4) {
                val state = mContext.sharedPref.userConfirmState
                if (state != 3) {
                    mainActivity.showCheckDialog(state)
                    return
                }
            }
        }
        val target =
            ParkUtils.indexTabChoose(mContext, data[id], parentActivity.userInfoData.user.userIsAdmin)
        // An empty target shows an upgrade toast and "1" does nothing; any other value is a route.
        when {
            target.isEmpty() -> ToastUtil.shortShow("当前版本暂不支持该服务,请升级到最新版本后重试")
            target == "1" -> Unit
            else -> {
                // Type 2 with role 0 maps the confirm state from prefs: 1 shows one check dialog,
                // 2 or 4 another, 3 navigates, and any other value asks the user to log in.
                if (data[id].appEntranChooseType == 2 && data[id].appEntranChooseRole == 0) {
                    when {
                        mContext.sharedPref.userConfirmState == 1 -> FunctionUtils.showCheckDialog3(
                            mActivity
                        )
                        mContext.sharedPref.userConfirmState == 2 -> FunctionUtils.showCheckDialog(
                            mActivity
                        )
                        mContext.sharedPref.userConfirmState == 3 -> ARouterCenter.goTargetActivity(
                            mainActivity,
                            target,
                            isElec
                        )
                        mContext.sharedPref.userConfirmState == 4 -> FunctionUtils.showCheckDialog(
                            mActivity
                        )
                        else -> FunctionUtils.showLoginDialog(mActivity)
                    }
                } else if (target == "/needLogin/check/propertyServiceCenter") {
                    // Same state mapping for the property service route, but state 3 first asks
                    // the presenter, and checkIsCanSuccess then opens the route.
                    when {
                        mContext.sharedPref.userConfirmState == 1 -> FunctionUtils.showCheckDialog3(
                            mActivity
                        )
                        mContext.sharedPref.userConfirmState == 2 -> FunctionUtils.showCheckDialog(
                            mActivity
                        )
                        mContext.sharedPref.userConfirmState == 3 -> mPresenter.checkIsCan()
                        mContext.sharedPref.userConfirmState == 4 -> FunctionUtils.showCheckDialog(
                            mActivity
                        )
                        else -> FunctionUtils.showLoginDialog(mActivity)
                    }
                } else {
                    ARouterCenter.goTargetActivity(mainActivity, target, isElec)
                }

            }
        }
    }

    // Reached only after tabClick's property service branch called checkIsCan.
    override fun checkIsCanSuccess() {
        ARouterCenter.interceptActivity(mActivity, "/needLogin/check/propertyServiceCenter")
    }
}
