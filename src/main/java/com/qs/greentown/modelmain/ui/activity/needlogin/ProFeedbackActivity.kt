/*
 * Shows a paged, pull-to-refresh list of owner complaints and suggestions, with entries to add one
 * and to open each item's H5 detail page. loadData fills the first page through loadSuccess, which
 * stores totalPage and sets pageIndex to 2. Each load-more then requests pageIndex, and
 * loadMoreSuccess advances it until it passes totalPage. showErrorMsg stops any refresh or
 * load-more in progress and shows the error layout.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.ProFeedbackPresenter
import com.qs.greentown.modelmain.ui.adapter.ProFeedbackAdapter
import com.qs.greentown.modelmain.ui.widget.SlideInBottomAnimation
import com.qs.greentown.modelmain.view.ProFeedbackView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.ProFeedback
import com.syrira.greentown.mvpbase.model.bean.ProFeedbackData
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import kotlinx.android.synthetic.main.activity_pro_feedback.*

/**
 *  业主投诉建议
 */
@Route(path = "/needLogin/check/proFeedback")
class ProFeedbackActivity : BaseActivity<ProFeedbackPresenter>(), ProFeedbackView {

    private lateinit var proFeedAdapter: ProFeedbackAdapter

    private var totalPage: Int = 0
    // Next page number to request; reset by each full load.
    private var pageIndex: Int = 0


    override fun initPresenter() {
        mPresenter = ProFeedbackPresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_pro_feedback

    override fun initData() {
        tv_title.text = "投诉建议"
        iv_back.clickWithTrigger { finish() }

        swipe_refresh.setColorSchemeResources(
            R.color.holo_blue_bright,
            R.color.holo_orange_light,
            R.color.holo_red_light,
            R.color.holo_green_light
        )

        swipe_refresh.setOnRefreshListener { mPresenter.loadData() }
        
        // The adapter gets the same list instance that loadSuccess clears and refills.
        proFeedAdapter = ProFeedbackAdapter(list)
        proFeedAdapter.openLoadAnimation(SlideInBottomAnimation())

        var emptyView: View = LayoutInflater.from(mContext).inflate(R.layout.empty_pro, null)

        emptyView.findViewById<TextView>(R.id.tv_add)
            .clickWithTrigger {
                ARouterCenter.interceptActivity(this, "/needLogin/feedbackAdd")
            }

        // The empty view has its own add button, covering the case where the floating add button
        // is hidden.
        proFeedAdapter.setEmptyView(emptyView)

        dctv_add.clickWithTrigger {
            ARouterCenter.interceptActivity(this, "/needLogin/feedbackAdd")
        }

        // With totalPage 3: after a full load pageIndex is 2, so page 2 is requested, then page 3,
        // and once pageIndex reaches 4 the adapter is told there is nothing more.
        proFeedAdapter.setOnLoadMoreListener({
            if (pageIndex > totalPage) {
                proFeedAdapter.loadMoreEnd()
            } else {
                mPresenter.loadMoreData(pageIndex)
            }
        }, rv_list)

        // list[it] is indexed by adapter position, so it relies on list being the data set handed
        // to the adapter.
        proFeedAdapter.adapterClickWithTrigger {
            ARouterCenter.goWebActivity(
                ApiConfig.getH5Url(mContext, "proDetails?feedId=" + list[it].feedId)
            )

        }
        rv_list.adapter = proFeedAdapter
        mPresenter.loadData()

    }


    override fun loadSuccess(data: ProFeedbackData) {
        rv_list.visibility = View.VISIBLE
        ll_error.visibility = View.GONE

        // The floating add button shows only when the first page has items.
        if (data.fields.isNotEmpty()) {
            dctv_add.visibility = View.VISIBLE
        } else {
            dctv_add.visibility = View.GONE
        }

        swipe_refresh.isRefreshing = false

        totalPage = data.totalPage
        pageIndex = 2

        list.clear()
        list.addAll(data.fields)

        proFeedAdapter.setNewData(list)
    }

    override fun loadMoreSuccess(data: ProFeedbackData) {
        pageIndex++

        proFeedAdapter.addData(data.fields)

        proFeedAdapter.loadMoreComplete()
    }

    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        ll_error.visibility = View.VISIBLE
        swipe_refresh.isRefreshing = false
        proFeedAdapter.loadMoreFail()
    }

    // Initialized at construction, so it already exists when initData passes it to the adapter,
    // even though it is declared last.
    private val list = ArrayList<ProFeedback>()
}
