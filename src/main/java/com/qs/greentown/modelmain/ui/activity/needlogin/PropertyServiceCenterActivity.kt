/*
 * Lists the user's property service orders page by page, with pull-to-refresh, load-more and links
 * to order detail, rating and a new request. Both onResume and a swipe call the presenter's
 * loadData for the first page. loadSuccess replaces the list and resets paging, and the load-more
 * listener asks for further pages until pageIndex passes totalPage. loadMoreSuccess appends the
 * new orders and advances the page, while showErrorMsg stops both the refresh spinner and the
 * load-more footer.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.PropertyServiceCenterPresenter
import com.qs.greentown.modelmain.ui.adapter.OrderServiceAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.PropertyServiceCenterView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterChildClickWithTrigger
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.OrderService
import com.syrira.greentown.mvpbase.model.bean.OrderServiceData
import kotlinx.android.synthetic.main.activity_property_service_center.*

/**
 * @Description: 物业服务中心
 */
@Route(path = "/needLogin/check/propertyServiceCenter")
class PropertyServiceCenterActivity : BaseActivity<PropertyServiceCenterPresenter>(), PropertyServiceCenterView{


    private lateinit var adapter:OrderServiceAdapter//物业服务订单适配器

    // Next page to request; set to 2 after each first-page load and raised by one after each extra
    // page.
    private var pageIndex = 0//页码
    private var totalPage = 0//总页数

    private var list = ArrayList<OrderService>()

    override fun initPresenter() {
        mPresenter = PropertyServiceCenterPresenter(getMContext())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_property_service_center
    }


    override fun initData() {
        iv_back.clickWithTrigger {
            finish()
        }
        swipe_refresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light,
            R.color.holo_red_light, R.color.holo_green_light)
        swipe_refresh.setOnRefreshListener {
            mPresenter.loadData()
        }
        adapter = OrderServiceAdapter(list)
        adapter.run {
            setEmptyView(ParkUtils.getEmptyVisitorView(getMContext(),"您暂未发起物业服务申请，可以点击下方按钮发起申请",R.drawable.ic_order_service_empty))
            setOnLoadMoreListener({
                // With totalPage 3, pages 2 and 3 are requested, then pageIndex reaches 4 and the
                // footer shows the end of the list.
                if (pageIndex > totalPage) {
                    loadMoreEnd()
                } else {
                    mPresenter.loadMoreData(pageIndex)
                }
            },rv_list)

            //点击item
            adapterClickWithTrigger { position ->
                ARouterCenter.goOrderServiceDetailActivity(list[position].osId)
            }
            //点击item内按钮
            adapterChildClickWithTrigger { position ->
                ARouterCenter.goOrderServiceCommentActivity(list[position].osId,list[position].isFee)
            }


        }
        rv_list.adapter = adapter

        tv_service_request.clickWithTrigger {
            //发起物业服务申请
            ARouter.getInstance().build("/needLogin/orderServiceType").navigation()
        }
    }

    override fun onResume() {
        super.onResume()
        mPresenter.loadData()
    }


    override fun loadSuccess(data: OrderServiceData) {
        rv_list.visibility = View.VISIBLE
        swipe_refresh.isRefreshing = false
        // The load-more check treats this as a page count, not an item count.
        totalPage = data.total//总页数
        pageIndex = 2//重置页码为2
        // Clearing and refilling keeps the same list object that the adapter and the click
        // handlers index into.
        list.clear()
        list.addAll(data.list)
        adapter.setNewData(list)
    }

    override fun loadMoreSuccess(data: OrderServiceData) {
        pageIndex += 1
        adapter.run {
            addData(data.list)
            loadMoreComplete()
        }
    }

    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        swipe_refresh.isRefreshing = false
        // pageIndex only advances on success, so a later load-more asks for the same page again.
        adapter.loadMoreFail()
    }
}
