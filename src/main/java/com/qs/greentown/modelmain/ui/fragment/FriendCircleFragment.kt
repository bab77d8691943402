/*
 * Shows a paged feed of circle posts that can be filtered by category, with like, share, report
 * and comment actions on each item. Becoming visible, pull-to-refresh and returning from another
 * activity all call the presenter's loadData. Its loadSuccess callback rebuilds the category tabs
 * when needed and then requests the first page for tagId. getListSuccess replaces the list and
 * sets pageIndex to 2, and the adapter's load-more listener then fetches later pages until
 * pageIndex exceeds totalPage. A repeating Bezier animation moves the loading icon until the first
 * list result or an error cancels it.
 */
package com.qs.greentown.modelmain.ui.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.FriendCirclePresenter
import com.qs.greentown.modelmain.ui.activity.needlogin.CircleReportActivity
import com.qs.greentown.modelmain.ui.adapter.CircleAdapter
import com.qs.greentown.modelmain.ui.widget.AnimatorPath
import com.qs.greentown.modelmain.ui.widget.BezierEvaluator
import com.qs.greentown.modelmain.ui.widget.PathPoint
import com.qs.greentown.modelmain.util.FunctionUtils
import com.qs.greentown.modelmain.view.FriendCircleView
import com.qs.greentown.modelthird.utils.ShareUtil
import com.syrira.greentown.mvpbase.base.BaseFragment
import com.syrira.greentown.mvpbase.extension.adapterChildClickWithTrigger
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.sharedPref
import com.syrira.greentown.mvpbase.model.bean.CircleListBean
import com.syrira.greentown.mvpbase.model.bean.CircleListData
import com.syrira.greentown.mvpbase.model.bean.CircleTypeData
import com.syrira.greentown.mvpbase.model.bean.Classify
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import kotlinx.android.synthetic.main.fragment_friend_circle.*

class FriendCircleFragment : BaseFragment<FriendCirclePresenter>(), FriendCircleView {

    // Tab backgrounds by tab index: index 0 belongs to the "all categories" tab and indices 1 to 5
    // to categories, so at most five category tabs are ever built.
    private val img = listOf(
        R.drawable.ic_circle_all,
        R.drawable.ic_circle_type1,
        R.drawable.ic_circle_type_2,
        R.drawable.ic_circle_type_3,
        R.drawable.ic_circle_type_4,
        R.drawable.ic_circle_type_5
    )

    // Click handlers and dianZSuccess read posts from this list by adapter position, so it must
    // stay in the same order as the adapter's rows.
    private val list = ArrayList<CircleListBean>()
    private lateinit var animation: ValueAnimator
    private lateinit var path: AnimatorPath
    // The next page to request. getListSuccess sets it to 2 because page one has just arrived, and
    // each loaded extra page increments it.
    private var pageIndex = 0
    // Page count from the latest first-page response; load-more stops once pageIndex is greater
    // than this.
    private var totalPage = 0
    private lateinit var adapter: CircleAdapter
    // Position of the last like click, read back when the like response arrives.
    private var mChoosePosition = 0
    // Category id sent with list requests; 0 is used for the "all categories" tab.
    private var tagId = 0
    // Only its size is compared, to decide whether loadSuccess must rebuild the tabs.
    private var tagList = arrayListOf<Classify>()


    override fun initPresenter() {
        mPresenter = FriendCirclePresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_friend_circle;
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            mPresenter.loadData()
        }
    }

    override fun initData() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()

        swipe_refresh.setColorSchemeResources(
            R.color.holo_blue_bright, R.color.holo_orange_light,
            R.color.holo_red_light, R.color.holo_green_light
        )

        //设置刷新事件
        swipe_refresh.setOnRefreshListener {
            mPresenter.loadData()
        }

        //设置添加按钮点击事件
        iv_add.clickWithTrigger {
            ARouterCenter.interceptActivity(mActivity, "/needLogin/check/circleAdd")
        }

        adapter = CircleAdapter(list)

        val view = LayoutInflater.from(context).inflate(R.layout.empty_circle, null)

        view.findViewById<TextView>(R.id.tv_add).clickWithTrigger {
            ARouterCenter.interceptActivity(mActivity, "/needLogin/check/circleAdd")
        }

        adapter.setEmptyView(view)

        // Example with pages = 3: after the first page pageIndex is 2, so pages 2 and 3 are
        // requested ten at a time; after page 3 pageIndex is 4 > 3 and loadMoreEnd is called.
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            if (pageIndex > totalPage) {
                adapter.loadMoreEnd()
            } else {
                mPresenter.getMoreList(tagId, pageIndex, 10)
            }
        }, rv_list)

        adapter.adapterClickWithTrigger { position ->
            ARouterCenter.goCircleDetailActivity(list[position].interactionInfoId)
        }

        adapter.adapterChildClickWithTrigger { view, position ->
            when (view.id) {
                R.id.ll_url -> {
                    ARouterCenter.goWebActivity(list[position].interactionInfoLinkUrl)
                }
                R.id.tv_comment -> {
                    //按认证状态处理
                    when (mContext.sharedPref.userConfirmState) {
                        1 -> {
                            FunctionUtils.showCheckDialog3(mContext)
                        }
                        2 -> {
                            FunctionUtils.showCheckDialog(mContext)
                        }
                        3 -> {
                            ARouterCenter.goCircleDetailActivity(list[position].interactionInfoId)
                        }
                        4 -> {
                            FunctionUtils.showCheckDialog4(mContext)
                        }
                    }

                }
                R.id.cb_dianz -> {
                    // Saved before the request so dianZSuccess knows which row to toggle.
                    mChoosePosition = position
                    mPresenter.circleDianZ(list[position].interactionInfoId)
                }
                R.id.iv_share -> {
                    ShareUtil.share(
                        mActivity,
                        ApiConfig.getShareWebUrl("circle"),
                        "一起来蓝湾智慧园区讨论吧！",
                        "园区互动",
                        ""
                    )
                }
                R.id.ivReport -> {
                    //按认证状态处理
                    when (mContext.sharedPref.userConfirmState) {
                        1 -> {
                            FunctionUtils.showCheckDialog3(mContext)
                        }
                        2 -> {
                            FunctionUtils.showCheckDialog(mContext)
                        }
                        3 -> {
                            // Request code 123; onActivityResult reloads everything whatever the
                            // request code or result.
                            val intent = Intent(mContext, CircleReportActivity::class.java)
                            intent.putExtra("infoId", list[position].interactionInfoId)
                            startActivityForResult(intent, 123)
                        }
                        4 -> {
                            FunctionUtils.showCheckDialog4(mContext)
                        }
                    }
                }
            }
        }

        // A zero change duration makes notifyItemChanged after a like redraw the row at once,
        // without a visible change animation.
        val itemAnimator = rv_list.getItemAnimator()
        itemAnimator?.changeDuration = 0

        rv_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Glide image requests are paused while the list scrolls and resumed only once it
                // is idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(mContext).resumeRequests();
                } else {
                    Glide.with(mContext).pauseRequests();
                }
            }
        })

        rv_list.setAdapter(adapter)

        rotateAnim(iv_loading)
    }

    /**
     * 执行路径动画
     */
    private fun rotateAnim(view: View) {
        // The path starts at the origin, curves to (100, 0) with control point (50, -50), then
        // back to the origin through (50, 50), which moves the icon in a loop.
        path = AnimatorPath()
        path.moveTo(0F, 0F)
        path.secondBesselCurveTo(50F, -50F, 100F, 0F)
        path.secondBesselCurveTo(50F, 50F, 0F, 0F)

        val point0 = path.points[0]
        val point1 = path.points[1]
        val point2 = path.points[2]
        // ObjectAnimator turns the property name "fab" into calls to setFab, passing each
        // PathPoint that BezierEvaluator produces.
        animation = ObjectAnimator.ofObject(
            this,
            "fab",
            BezierEvaluator(),
            point0, point1, point2
        )
        animation.interpolator = LinearInterpolator()
        animation.duration = 1500
        // With 10 repeats the animation runs 11 times at 1500 ms each, about 16.5 seconds, unless
        // a list result or an error cancels it first.
        animation.repeatCount = 10
        animation.start()
    }

    // Setter target of the "fab" animation property; its name and public visibility are needed for
    // ObjectAnimator to find it.
    fun setFab(newLoc: PathPoint) {
        iv_loading.translationX = newLoc.mX
        iv_loading.translationY = newLoc.mY
    }

    override fun loadSuccess(data: CircleTypeData) {

        // Tabs are rebuilt only when the number of categories changes.
        if (tagList.size != data.classifyList.size) {
            tagList = data.classifyList as ArrayList<Classify>

            // Listeners are removed before the tabs are rebuilt and added back only after every
            // tab exists, so the automatic selection of the first added tab does not start a list
            // request.
            tabLayout.clearOnTabSelectedListeners()
            tabLayout.removeAllTabs()

            //“全部类别”占用第一个图标，分类数不超过剩余图标数
            val maxCount = if (data.classifyList.size > img.size - 1) {
                img.size - 1
            } else {
                data.classifyList.size
            }

            //动态生成标签
            for (temp in 0..maxCount) {
                //创建tab
                val tab = tabLayout.newTab()
                //加载布局
                val view = LayoutInflater.from(mContext).inflate(R.layout.tab_circle, null)
                val tv_title = view.findViewById<TextView>(R.id.tv_title)
                if (temp == 0) {
                    tv_title.text = "全部类别"
                    tv_title.setBackgroundResource(img[0])
                } else {
                    tv_title.text = data.classifyList[temp - 1].interactionClassifyName
                    tv_title.setBackgroundResource(img[temp])
                }
                tab.customView = view
                tabLayout.addTab(tab)
            }

            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Tab position p maps to classifyList[p - 1] from the data captured when the
                    // tabs were built, because tab 0 is "all categories".
                    tagId = if (tab!!.position == 0) {
                        0
                    } else {
                        data.classifyList[tab.position - 1].interactionClassifyId
                    }
                    swipe_refresh.isRefreshing = true
                    mPresenter.getCircleList(tagId)

                }
            })
        }
        // Runs on every loadSuccess, whether or not the tabs were rebuilt, and reloads the
        // currently selected category.
        mPresenter.getCircleList(tagId)
    }

    // If another tab was selected, selecting tab 0 runs the listener, which sets tagId to 0 and
    // requests the list; if tab 0 was already selected, no listener runs and only the call below
    // makes the request.
    override fun refreshCircle() {
        //切换到全部分类
        tabLayout.getTabAt(0)?.select()
        mPresenter.getCircleList(tagId)
    }

    override fun getListSuccess(data: CircleListData) {
        // Whichever list result arrives first hides the loading overlay and stops the path
        // animation.
        cl_loading.visibility = View.GONE
        animation.cancel()
        swipe_refresh.isRefreshing = false
        totalPage = data.pages
        // Page one is now loaded, so the next load-more asks for page 2.
        pageIndex = 2
        list.clear()
        list.addAll(data.partList)
        adapter.setNewData(list)
    }

    override fun loadMoreDataSuccess(data: CircleListData) {
        // Moves to the next page only after a successful load, so a failed page is requested again
        // on the next load-more.
        pageIndex++
        adapter.addData(data.partList)
        adapter.loadMoreComplete()
    }

    // Toggles the item at mChoosePosition. This relies on no other like click changing that
    // position before the like response arrives.
    override fun dianZSuccess() {
        // Example: userZan 1 with zanCount 5 becomes userZan 0 with zanCount 4, and the reverse
        // happens for an unliked post.
        if (list[mChoosePosition].userZan == 1) {
            list[mChoosePosition].userZan = 0
            list[mChoosePosition].zanCount--
        } else {
            list[mChoosePosition].userZan = 1
            list[mChoosePosition].zanCount++
        }
        adapter.notifyItemChanged(mChoosePosition)
    }

    // Any error clears every loading indicator together: the overlay, the animation, the refresh
    // spinner and the load-more footer.
    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        cl_loading.visibility = View.GONE
        animation.cancel()
        swipe_refresh.isRefreshing = false
        adapter.loadMoreFail()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads the categories and the list after any activity result, which includes returning
        // from the report screen.
        mPresenter.loadData()
    }

}
