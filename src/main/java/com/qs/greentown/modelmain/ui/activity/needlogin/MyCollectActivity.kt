/*
 * Shows the user's collected items in three tabs backed by a ViewPager of fragments, and labels
 * each tab with its item count. initData binds the adapter and the tab layout first, then asks
 * MyCollectPresenter for the counts. The result, or a call to changeHead, rewrites tabTitles and
 * copies each entry onto the matching tab.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.MyCollectPresenter
import com.qs.greentown.modelmain.ui.adapter.CollectFragAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.MyCollectView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.CollectCount
import com.syrira.greentown.mvpbase.model.bean.MyCollect

import kotlinx.android.synthetic.main.activity_my_collect.*

@Route(path = "/needLogin/collect")
class MyCollectActivity : BaseActivity<MyCollectPresenter>(), MyCollectView {

    // These are the three base titles. Their order 0, 1, 2 must match the pager pages and the
    // count fields written later.
    private val tabTitles = arrayListOf("资讯", "政策", "活动")
    private lateinit var adapter: CollectFragAdapter

    override fun initPresenter() {
        mPresenter = MyCollectPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_collect
    }

    override fun initData() {
        tv_title.text = "我的收藏"
        iv_back.clickWithTrigger { finish() }

        adapter = CollectFragAdapter(supportFragmentManager, tabTitles)
        view_pager.adapter = adapter
        // With three pages, a limit of 2 keeps every page's fragment alive from any position.
        view_pager.offscreenPageLimit = 2

        ParkUtils.reflex(tabLayout, 15f * 2)
        // Tabs are created from the pager here, so the title updates below can find them only
        // after this step.
        tabLayout.setupWithViewPager(view_pager)


        mPresenter.getHead()


    }

    override fun getHeadSuccess(data: CollectCount) {
        // Each title becomes its base text plus the count; for example, infoPublishesCount 5 gives
        // 资讯(5). getTabAt can return null, and a missing tab is then skipped.
        tabTitles[0] = "资讯(" + data.infoPublishesCount + ")"
        tabTitles[1] = "政策(" + data.policiesCount + ")"
        tabTitles[2] = "活动(" + data.parkActivitiesCount + ")"
        for (i in 0..2) {
            tabLayout.getTabAt(i)?.text = tabTitles[i]
        }
    }

    override fun loadSuccess(data: MyCollect) {

    }

    override fun loadMoreSuccess(data: MyCollect) {

    }

    // This public method does the same work as getHeadSuccess, so the counts can also be refreshed
    // outside the presenter callback.
    fun changeHead(data: CollectCount) {
        tabTitles[0] = "资讯(" + data.infoPublishesCount + ")"
        tabTitles[1] = "政策(" + data.policiesCount + ")"
        tabTitles[2] = "活动(" + data.parkActivitiesCount + ")"
        for (i in 0..2) {
            tabLayout.getTabAt(i)?.text = tabTitles[i]
        }
    }
}
