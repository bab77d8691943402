/*
 * Shows a company service list with pull-to-refresh and paged load-more, filled through the
 * presenter's loadSuccess and loadMoreSuccess callbacks. loadData runs on every onResume and on
 * each refresh, replacing the list and resetting paging, while loadMoreData appends pages. A tap
 * on an item opens its detail screen and a tap on a child view opens its comment screen, both
 * using the odId at the tapped position.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.CompanyServiceCenterPresenter
import com.qs.greentown.modelmain.ui.adapter.CompanyServiceCenterAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.CompanyServiceCenterView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterChildClickWithTrigger
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.CompanyServiceCenter
import com.syrira.greentown.mvpbase.model.bean.CompanyServiceCenterData
import com.syrira.greentown.mvpbase.utils.SystemFit
import kotlinx.android.synthetic.main.activity_company_service_center.*

@Route(path = "/needLogin/check/companyServiceCenter")
class CompanyServiceCenterActivity : BaseActivity<CompanyServiceCenterPresenter>(), CompanyServiceCenterView {

    private lateinit var adapter: CompanyServiceCenterAdapter

    // Next page to request for load-more; stays 0 until the first loadSuccess sets it to 2.
    private var pageIndex = 0

    private var totalPage = 0

    // The adapter is given this same instance, and the click handlers index into it by adapter
    // position.
    private var list = ArrayList<CompanyServiceCenter>()

    override fun initPresenter() {
        mPresenter = CompanyServiceCenterPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_company_service_center
    }

    override fun initData() {
        toolbar.setBackgroundResource(R.drawable.order_toolbar_bg)
        tv_title.text = "企业服务中心"

        iv_back.clickWithTrigger {
            finish()
        }

        swipe_refresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light,
                R.color.holo_red_light, R.color.holo_green_light)


      // 下拉刷新
        swipe_refresh.setOnRefreshListener {
            mPresenter.loadData()
        }

        adapter = CompanyServiceCenterAdapter(list)
        adapter.setEmptyView(ParkUtils.getEmptyView(mContext, "暂无企业服务信息，点击下方按钮快速申请", R.drawable.ic_empty_company_service))
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // With pages = 3, load-more asks for page 2 and then page 3, after which pageIndex is
            // 4, which is greater than 3, so load-more is ended.
            if (pageIndex > totalPage) adapter.loadMoreEnd() else mPresenter.loadMoreData(pageIndex)
        }, rv_list)

        adapter.adapterClickWithTrigger {
            ARouterCenter.goCompanyServiceDetailActivity(list[it].odId)
        }

        adapter.adapterChildClickWithTrigger {
            ARouterCenter.goCompanyServiceCommentActivity(list[it].odId)
        }
        rv_list.adapter = adapter

        tv_apply.clickWithTrigger {
            ARouter.getInstance().build("/needLogin/companyServiceType").navigation()

        }


    }

    override fun onResume() {
        super.onResume()
        mPresenter.loadData()
    }

    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }

    override fun loadSuccess(data: CompanyServiceCenterData) {
        if (data.list.isNotEmpty()) {
            // Non-empty data clears the root background, and empty data gets a white shape behind
            // the empty view.
            cl_root.setBackgroundResource(0)
        } else {
            cl_root.setBackgroundResource(R.drawable.shape_white_8)
        }
        rv_list.visibility = View.VISIBLE

        swipe_refresh.isRefreshing = false

        totalPage = data.pages
        // A full load has fetched page 1, so paging continues from page 2.
        pageIndex = 2

        list.clear()
        list.addAll(data.list)
        adapter.setNewData(list)
    }

    override fun loadMoreSuccess(data: CompanyServiceCenterData) {
        // pageIndex only advances on success, so a failed page is asked for again with the same
        // index.
        pageIndex++
        adapter.addData(data.list)
        adapter.loadMoreComplete()
    }

    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        // The same error path serves refresh and load-more, so both indicators are reset here.
        swipe_refresh.isRefreshing = false
        adapter.loadMoreFail()
    }
}
