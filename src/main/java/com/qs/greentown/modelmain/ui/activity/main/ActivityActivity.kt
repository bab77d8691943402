/*
 * Shows a paged, pull-to-refresh list of park activities, filtered by a label chosen in a
 * slide-out panel. The presenter's loadData fetches the first page and calls back loadSuccess,
 * which replaces the list. getMoreList fetches page pageIndex with 10 items, and getMoreSuccess
 * appends that page. The filter panel mLimitView is shown by iv_choose. Picking a radio button
 * sets labelId, reloads the list and hides the panel. A touch outside the panel or the back key
 * also hides it. Errors stop the refresh spinner and mark load-more as failed.
 */
package com.qs.greentown.modelmain.ui.activity.main

import android.os.Handler
import android.view.MotionEvent
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.ActivityPresenter
import com.qs.greentown.modelmain.ui.adapter.ActivityAllAdapter
import com.qs.greentown.modelmain.ui.widget.SlideInBottomAnimation
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.ActivityView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.ActivityBean
import com.syrira.greentown.mvpbase.model.bean.ActivityData
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import kotlinx.android.synthetic.main.activity_activity.*

@Route(path = "/main/activity")
class ActivityActivity : BaseActivity<ActivityPresenter>(), ActivityView {

    override fun initPresenter() {
        mPresenter = ActivityPresenter(mContext)
    }

    override fun getLayoutId() = R.layout.activity_activity

    // The next page to request. It is 0 until the first successful load.
    private var pageIndex = 0
    private var totalPage = 0
    private val list = ArrayList<ActivityBean>(10)
    private lateinit var adapter: ActivityAllAdapter
    var mLimitView: View? = null
    // The filter sent to the presenter: 0 for all, and 1 to 4 for the other radio buttons in
    // order.
    var labelId = 0

    override fun initData() {
        tv_title.text = "园区活动"
        swipe_refresh.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_orange_light, R.color.holo_red_light,
                R.color.holo_green_light)
        // A pull-to-refresh reloads the first page with the current filter.
        swipe_refresh.setOnRefreshListener { mPresenter.loadData(labelId) }
        tv_search.clickWithTrigger {
            ARouterCenter.goSearchActivity()
        }
        iv_choose.clickWithTrigger { showPopupWindow() }
        iv_back.clickWithTrigger { finish() }
        adapter = ActivityAllAdapter(list)
        adapter.setEmptyView(ParkUtils.getEmptyView(mContext, "暂时还没有活动信息哦~"))
        // Example: with pages = 3, the first load sets pageIndex to 2, load-more then fetches
        // pages 2 and 3, and pageIndex becomes 4, which is greater than 3, so loadMoreEnd stops
        // further loading.
        adapter.setOnLoadMoreListener({ if (pageIndex > totalPage) adapter.loadMoreEnd() else mPresenter.getMoreList(labelId, pageIndex, 10) }, rv_list)
        // The image view is passed along for a shared-element transition, and the detail URL gets
        // the item's id appended as a query parameter.
        adapter.adapterClickWithTrigger { view, i ->
            ARouterCenter.goActivityDetailActivityWithAnimation(this, view.findViewById<View>(R.id.iv_img), list[i].parkActivityId, "${ApiConfig.getNewH5Url(mContext, "activityDetials")}&id=${list[i].parkActivityId}")
        }
        adapter.openLoadAnimation(SlideInBottomAnimation())
        rv_list.adapter = adapter
        swipe_refresh.isRefreshing = true
        mPresenter.loadData(labelId)
    }

    override fun loadSuccess(data: ActivityData) {
        swipe_refresh.isRefreshing = false
        totalPage = data.pages
        // Page 1 is the result just received, so the next request is for page 2.
        pageIndex = 2
        list.clear()
        list.addAll(data.partList)
        // The list is cleared and refilled in place before being handed back to the adapter, so
        // any filter change or refresh discards older pages.
        adapter.setNewData(list)
    }

    override fun getMoreSuccess(data: ActivityData) {
        // The index only advances on success, so after a failed load-more the same page is
        // requested again.
        pageIndex++
        adapter.addData(data.partList)
        adapter.loadMoreComplete()
    }

    private fun showPopupWindow() {
        if (mLimitView == null) mLimitView = findViewById(R.id.cardView)
        // The listener is set again each time the panel opens. A checked id that matches no branch
        // leaves labelId unchanged, but the list still reloads.
        rg_choose.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_all) {
                labelId = 0
            } else if (checkedId == R.id.rb_ready) {
                labelId = 1
            } else if (checkedId == R.id.rb_sign) {
                labelId = 2
            } else if (checkedId == R.id.rb_hand) {
                labelId = 3
            } else if (checkedId == R.id.rb_finish) {
                labelId = 4
            }
            swipe_refresh.isRefreshing = true
            mPresenter.loadData(labelId)
            // The panel is hidden after a 300 ms delay, so the newly checked button stays visible
            // briefly.
            Handler().postDelayed({
                mLimitView!!.visibility = View.GONE
            }, 300)

        }
        mLimitView!!.visibility = View.VISIBLE
    }

    // While the panel is visible, an ACTION_DOWN outside it only hides the panel and returns true,
    // so the touch does not reach the views underneath. Until the panel has first been opened,
    // mLimitView is null. The !! then throws, and the catch lets the event pass through normal
    // dispatch.
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        try {
            if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                if (event.x > mLimitView!!.left && event.x < mLimitView!!.right && event.y > mLimitView!!.top && event.y < mLimitView!!.bottom) {
                    // touch inside the filter panel: pass it on
                } else {
                    if (mLimitView!!.visibility == View.VISIBLE) {
                        mLimitView!!.visibility = View.GONE
                        return true
                    }
                }
            }
        } catch (e: Exception) {
        }
        return super.dispatchTouchEvent(event)
    }

    // The spinner and the load-more footer are both reset, whichever request failed.
    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        swipe_refresh.isRefreshing = false
        adapter.loadMoreFail()
    }

    override fun onBackPressedSupport() {
        // Back closes an open filter panel first, and only leaves the screen when the panel is
        // hidden or was never opened.
        if (mLimitView != null) if (mLimitView!!.visibility == View.VISIBLE) {
            mLimitView!!.visibility = View.GONE
            return
        }
        super.onBackPressedSupport()
    }
}
