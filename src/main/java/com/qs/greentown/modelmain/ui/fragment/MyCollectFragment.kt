/*
 * Shows one category tab of the user's collected items as a paged list with pull-to-refresh,
 * load-more and an empty view. The tab's type (0, 1 or 2), read from the fragment arguments, sets
 * the item types, the empty-view destination and the detail route. initData wires the views and
 * requests the first page, and the MyCollectView callbacks then fill or extend the list.
 * pageIndex, totalPage and list are shared between those callbacks and the load-more listener.
 */
package com.qs.greentown.modelmain.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.MyCollectPresenter
import com.qs.greentown.modelmain.ui.activity.needlogin.MyCollectActivity
import com.qs.greentown.modelmain.ui.adapter.MyCollectAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.MyCollectView
import com.syrira.greentown.mvpbase.base.BaseFragment
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.CollectCount
import com.syrira.greentown.mvpbase.model.bean.MyCollect
import com.syrira.greentown.mvpbase.model.bean.ParkActivity
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import kotlinx.android.synthetic.main.fragment_my_collect.*

class MyCollectFragment : BaseFragment<MyCollectPresenter>(), MyCollectView {
    // Assumes the host is a MyCollectActivity, which receives the header counts.
    override fun getHeadSuccess(data: CollectCount) {
        (activity as MyCollectActivity).changeHead(data)
    }

    // A first-page result replaces the whole list, so a refresh drops any pages loaded earlier.
    override fun loadSuccess(data: MyCollect) {
        swipe_refresh.isRefreshing = false
        totalPage = data.pages
        // the first page is loaded, so loading more starts from page 2
        pageIndex = 2
        list.clear()
        // Type 2 items become itemType 1 and type 0 items become itemType 2, while type 1 items
        // keep the value they were sent with.
        if (type==2){
            data.partList.forEach {
                it.itemType=1
            }
        }
        if (type==0){
            data.partList.forEach {
                it.itemType=2
            }
        }
        list.addAll(data.partList)
        adapter.setNewData(list)
    }

    override fun loadMoreSuccess(data: MyCollect) {
        // Advances only on success, so a failed page is requested again. For example, after
        // loading page 2, pageIndex becomes 3.
        pageIndex++
        if (type==2){
            data.partList.forEach {
                it.itemType=1
            }
        }
        if (type==0){
            data.partList.forEach {
                it.itemType=2
            }
        }
        adapter.addData(data.partList)
        adapter.loadMoreComplete()
    }

    // Page count reported by the server.
    private var totalPage = 0
    // Next page to request.
    private var pageIndex = 0
    private var type = 0
    private var list = ArrayList<ParkActivity>()

    // Stops both the refresh spinner and the load-more footer so that either can be retried.
    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        swipe_refresh.isRefreshing = false
        adapter.loadMoreFail()
    }

    private val tabTitles = arrayListOf("资讯", "政策", "活动")
    override fun initPresenter() {
        mPresenter = MyCollectPresenter(mContext)
    }

    companion object {
        private const val ARG_TID = "tid"
        /**
         * The tid stored here is read back as type in initData.
         */
        fun newInstance(tid: Int): MyCollectFragment {
            val fragment = MyCollectFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_TID, tid)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_collect
    }

    private lateinit var adapter: MyCollectAdapter
    @SuppressLint("SetTextI18n")
    override fun initData() {
        // Needs arguments set by newInstance, and a missing key gives type 0.
        type = arguments!!.getInt(ARG_TID, 0)
        swipe_refresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light, R.color.holo_red_light, R.color.holo_green_light)
        // A refresh reloads both the header counts and the first page, while the first load below
        // only requests the list.
        swipe_refresh.setOnRefreshListener {
            mPresenter.getHead()
            mPresenter.loadData(type)
        }
        adapter = MyCollectAdapter(list)
        adapter.setHeaderView(ParkUtils.getWhiteHead(mContext))
        val emptyView = LayoutInflater.from(context).inflate(R.layout.empty_circle, null)
        val add = emptyView.findViewById<TextView>(R.id.tv_add)
        add.text = "去看看"
        add.clickWithTrigger {
            when(type){
                0->ARouterCenter.goNewsActivity()
                1->ARouterCenter.goBusinessActivity()
                2->ARouterCenter.goActivityActivity()
            }
        }

        adapter.emptyView = emptyView
        // Asks for 10 items per page. With totalPage 3, pages 2 and 3 are requested, and at
        // pageIndex 4 the list is ended.
        adapter.setOnLoadMoreListener({
            if (pageIndex>totalPage){
                adapter.loadMoreEnd()
            }else{
                mPresenter.getMoreData(type, pageIndex, 10)
            }
        },rv_list)
        adapter.adapterClickWithTrigger { view, i ->
            when(type){
                // Each detail URL adds the item id to an H5 page URL, type 1 uses a policyId
                // parameter instead, and type 2 passes the clicked image view to the animated
                // transition.
                0-> ARouterCenter.goNewsDetailActivity(list[i].id.toString(),ApiConfig.getNewH5Url(mContext, "newsDetail") + "&id=" + list[i].id)
                1-> ARouterCenter.goBusinessDetailActivity(list[i].id,ApiConfig.getNewH5Url(mContext, "newsDetail") + "&policyId=" + list[i].id)
                2->ARouterCenter.goActivityDetailActivityWithAnimation(mActivity,view.findViewById<View>(R.id.iv_img),list[i].id,ApiConfig.getNewH5Url(mContext, "activityDetials") + "&id=" + list[i].id)
            }
        }
        rv_list.adapter = adapter
        mPresenter.loadData(type)
    }


}
