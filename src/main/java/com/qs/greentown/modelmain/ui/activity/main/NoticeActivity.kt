/*
 * Shows park notices as a paged list with pull-to-refresh and load-more. A refresh or the first
 * load asks the presenter for 10 items. loadSuccess replaces the list and sets the next page to 2,
 * and each successful load-more moves it forward until it passes the server's page count. A
 * failure on either request stops the refresh spinner and marks load-more as failed. Tapping a
 * notice opens a web page for its id.
 */
package com.qs.greentown.modelmain.ui.activity.main

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.NoticePresenter
import com.qs.greentown.modelmain.ui.adapter.NoticeAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.NoticeView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.Notice
import com.syrira.greentown.mvpbase.model.bean.NoticeData
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import kotlinx.android.synthetic.main.activity_notice.*

/**
 * 园区公告
 */

@Route(path = "/main/notice")
class NoticeActivity : BaseActivity<NoticePresenter>(), NoticeView {

    private val list = arrayListOf<Notice>()
    private lateinit var adapter: NoticeAdapter

    // Next page to request. For example, with pages=3, page 2 is loaded and pageIndex becomes 3,
    // then page 3 is loaded and it becomes 4. At that point 4 > 3 calls loadMoreEnd.
    private var pageIndex = 0
    private var totalPage = 0

    override fun initPresenter() {
        mPresenter = NoticePresenter(getMContext())
    }

    override fun getLayoutId(): Int = R.layout.activity_notice

    override fun initData() {
        tv_title.text = "园区公告"
        iv_back.clickWithTrigger {
            finish()
        }

        swipe_refresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light,
                R.color.holo_red_light, R.color.holo_green_light)
        swipe_refresh.setOnRefreshListener {
            mPresenter.loadData(10)
        }

        adapter = NoticeAdapter(list)
        adapter.setHeaderView(ParkUtils.getWhiteHead(getMContext()))
        adapter.emptyView = ParkUtils.getEmptyView(getMContext(), "暂时还没有园区公告哦~")
        adapter.setOnLoadMoreListener({
            if (pageIndex > totalPage) {
                adapter.loadMoreEnd()
            } else {
                mPresenter.getMoreNotice(pageIndex, 10)
            }
        }, rv_list)

        // The position indexes list, and the notice id is appended as a query parameter to the
        // detail page URL.
        adapter.adapterClickWithTrigger { pos ->
            ARouterCenter.goWebActivity(ApiConfig.getH5Url(getMContext(), "noticeDetail")
                    + "&parkNoticeId=" + list[pos].parkNoticeId)

        }

        rv_list.adapter = adapter
        mPresenter.loadData(10)
    }

    override fun loadSuccess(data: NoticeData) {
        swipe_refresh.isRefreshing = false
        totalPage = data.pages
        pageIndex = 2
        list.clear()
        list.addAll(data.partList)
        // list is the adapter's own data, so it is cleared and refilled in place before being
        // handed back.
        adapter.setNewData(list)
    }

    override fun loadMoreNoticeSuccess(data: NoticeData) {
        pageIndex++

        // the adapter's data is the same list, so addData fills it
        adapter.addData(data.partList)
        // Ends the current load-more, so the adapter can trigger the next page.
        adapter.loadMoreComplete()
    }

    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        swipe_refresh.isRefreshing = false
        adapter.loadMoreFail()
    }

}
