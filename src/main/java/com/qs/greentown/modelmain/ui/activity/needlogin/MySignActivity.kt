/*
 * Shows the signed-in user's activity sign-ups as a paged list with pull-to-refresh. initData
 * wires up the refresh gesture and the adapter, then asks the presenter for the first page. The
 * presenter answers through loadSuccess, loadMoreSuccess or showErrorMsg. The activity and adapter
 * share one list, and pageIndex and totalPage, reset on each full load, decide whether reaching
 * the end fetches another page or stops paging.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.MySignPresenter
import com.qs.greentown.modelmain.ui.adapter.MySignAdapter
import com.qs.greentown.modelmain.ui.widget.SlideInBottomAnimation
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.MySignView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.EnterActivity
import com.syrira.greentown.mvpbase.model.bean.MySign
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import kotlinx.android.synthetic.main.activity_my_sign.*

/**
 * Describe:我的报名
 */
@Route(path = "/needLogin/sign")
class MySignActivity : BaseActivity<MySignPresenter>(), MySignView {
    private lateinit var activityAdapter: MySignAdapter

    // Number of the next page to request; loadSuccess sets it to 2 because a full load already
    // holds page 1, and each successful load-more adds one.
    private var pageIndex: Int = 0
    // Page count reported by the server on the last full load.
    private var totalPage: Int = 0
    // Backing list given to the adapter, so clearing and refilling it changes what the adapter
    // shows.
    private val list = ArrayList<EnterActivity>(10)

    override fun getLayoutId(): Int {
        return R.layout.activity_my_sign
    }

    override fun initPresenter() {
        mPresenter = MySignPresenter(mContext)
    }

    override fun initData() {
        tv_title.text = "我的报名"
        iv_back.clickWithTrigger { finish() }

        swipe_refresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light, R.color.holo_red_light, R.color.holo_green_light)
        // A pull reloads from the first page, which resets paging state in loadSuccess.
        swipe_refresh.setOnRefreshListener {
            mPresenter.loadData()
        }

        activityAdapter = MySignAdapter(list)
        activityAdapter.headerView = ParkUtils.getWhiteHead(mContext)
        activityAdapter.openLoadAnimation(SlideInBottomAnimation())
        activityAdapter.emptyView = ParkUtils.getMySignEmptyView(mContext)
        activityAdapter.setOnLoadMoreListener({
            // Example: with 3 pages, requests go out for pages 2 and 3; pageIndex then reaches 4,
            // which exceeds 3, so paging ends.
            if (pageIndex > totalPage) {
                activityAdapter.loadMoreEnd()
            } else {
                mPresenter.loadMoreData(pageIndex, 10)
            }
        }, rv_list)
        activityAdapter.adapterClickWithTrigger {
            //跳转活动详情
            ARouterCenter.goActivityDetailActivity(list[it].id, "${ApiConfig.getH5Url(mContext, "activityDetials")}&id=${list[it].id}")
        }

        rv_list.adapter = activityAdapter
        mPresenter.loadData()
    }

    override fun loadSuccess(data: MySign) {
        swipe_refresh.isRefreshing = false
        totalPage = data.pages
        pageIndex = 2
        list.clear()
        list.addAll(data.partList)
        activityAdapter.setNewData(list)
    }

    override fun loadMoreSuccess(data: MySign) {
        pageIndex++
        activityAdapter.addData(data.partList)
        activityAdapter.loadMoreComplete()
    }

    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        swipe_refresh.isRefreshing = false
        // The same error path serves full loads and load-more, so both loading states are cleared
        // here.
        activityAdapter.loadMoreFail()
    }
}
