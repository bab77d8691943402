/*
 * Shows the user's messages in a paged, pull-to-refresh list and lets them open one or clear them
 * all through MyMsgPresenter. The activity keeps one message list that is passed to the adapter.
 * loadSuccess replaces the list and resets paging, getMoreSuccess adds a page, and cleanSuccess
 * empties the list. Any error stops the refresh spinner and marks load-more as failed.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.MyMsgPresenter
import com.qs.greentown.modelmain.ui.adapter.MyMsgAdapter
import com.qs.greentown.modelmain.ui.widget.SlideInBottomAnimation
import com.qs.greentown.modelmain.util.DateUtils
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.MyMsgView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.MessageBean
import com.syrira.greentown.mvpbase.model.bean.MyMsgData
import com.syrira.greentown.mvpbase.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_my_msg.*

/**
 * 我的消息
 */
@Route(path = "/needLogin/myMsg")
class MyMsgActivity : BaseActivity<MyMsgPresenter>(), MyMsgView {

    private lateinit var adapter : MyMsgAdapter

    // Next page number to request from the presenter; it becomes 2 after the first load and goes
    // up by one after each extra page.
    private var pageIndex = 0

    // Page count reported by the last full load; it is 0 until a load succeeds.
    private var totalPage = 0

    private val list = ArrayList<MessageBean>()

    override fun initPresenter() {
        mPresenter = MyMsgPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_msg
    }

    override fun initData() {
        tv_title.text = "我的消息"
        tv_right.text = "清空"
        tv_right.setTextColor(resources.getColor(R.color.FF434343))
        iv_back.clickWithTrigger { finish() }
        tv_right.clickWithTrigger {
            // Clearing is only sent to the presenter when there is something to clear.
            if (list.isEmpty()){
                ToastUtil.shortShow("没有消息")
            }else{
                mPresenter.cleanList()
            }
        }
        swipe_refresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light,
                R.color.holo_red_light, R.color.holo_green_light)
        swipe_refresh.setOnRefreshListener { mPresenter.loadData() }
        adapter = MyMsgAdapter(list)
        adapter.setHeaderView(ParkUtils.getWhiteHead(mContext))
        adapter.setEmptyView(ParkUtils.getEmptyView(mContext, "暂时还没有消息哦~~"))
        adapter.openLoadAnimation(SlideInBottomAnimation())
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // Paging stops once pageIndex passes totalPage, so with 3 pages the calls fetch pages
            // 2 and 3, then 4 > 3 ends loading.
            if (pageIndex > totalPage){
                adapter.loadMoreEnd()
            }else{
                mPresenter.getMoreList(pageIndex, 10)
            }
        },rv_list)
        adapter.adapterClickWithTrigger {
            // The item is marked read in memory before opening the detail screen, and
            // notifyDataSetChanged redraws it as read.
            list[it].messageReadState = 1
            ARouterCenter.goMsgDetailActivity(list[it].messageId,list[it].messageContent,DateUtils.getDetailDay(list[it].messageCreatedTime))
            adapter.notifyDataSetChanged()
        }
        rv_list.adapter = adapter

        mPresenter.loadData()
    }

    override fun loadSuccess(data: MyMsgData) {
        swipe_refresh.isRefreshing = false
        totalPage = data.pages
        // The first load counts as page 1, so the next load-more asks for page 2.
        pageIndex = 2
        list.clear()
        list.addAll(data.partList)
        adapter.setNewData(list)
    }

    override fun getMoreSuccess(data: MyMsgData) {
        pageIndex++
        adapter.addData(data.partList)
        adapter.loadMoreComplete()
    }

    override fun cleanSuccess() {
        ToastUtil.shortShow("清空消息成功")
        list.clear()
        adapter.setNewData(list)
    }

    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        swipe_refresh.isRefreshing = false
        // Load-more is marked failed on every error, even when the failed call was a refresh or a
        // clear.
        adapter.loadMoreFail()
    }
}
