package com.qs.greentown.modelmain.ui.fragment

import android.os.Bundle
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.MallPresenter
import com.qs.greentown.modelmain.ui.adapter.IntegralTicketAdapter
import com.qs.greentown.modelmain.ui.widget.Banner
import com.qs.greentown.modelmain.util.ParkUtils.dip2px
import com.qs.greentown.modelmain.view.MallView
import com.syrira.greentown.mvpbase.base.BaseFragment
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.IndexNews
import com.syrira.greentown.mvpbase.model.bean.IntegralBean
import com.syrira.greentown.mvpbase.model.bean.MallHeadData
import com.syrira.greentown.mvpbase.model.bean.MallListData
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.ToastUtil
import kotlinx.android.synthetic.main.fragment_integral_ticket.*

/**
 * @description: 积分换券
 * */
class IntegralTicketFragment : BaseFragment<MallPresenter>(), MallView {


    companion object {

        private val TYPE = "type"
        fun newInstance(type: Int): IntegralTicketFragment {
            val bundle = Bundle()
            bundle.putInt(TYPE, type)
            return IntegralTicketFragment().apply { arguments = bundle }
        }
    }

    private lateinit var adapter: IntegralTicketAdapter
    private var pageIndex = 0
    private var totalPage = 0
    private var type: Int? = 0
    private var list: ArrayList<IntegralBean> = ArrayList()
    private lateinit var mallFragment: MallFragment


    override fun initPresenter() {
        mPresenter = MallPresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.fragment_integral_ticket

    override fun initData() {
        type = arguments!!.getInt(TYPE, 0)
        if (type == 0)
            type = null
        swipeRefresh.setProgressViewOffset(false, 150, 250)
        swipeRefresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light, R.color.holo_red_light, R.color.holo_green_light)
        swipeRefresh.setOnRefreshListener {
            mPresenter.getHeadBanner()
            mPresenter.haveNews()
            mPresenter.getCommodityList(type, null, 20)
        }
        adapter = IntegralTicketAdapter(list)
        val inflate = LayoutInflater.from(getContext()).inflate(R.layout.empty_circle, null)
        val tvAdd = inflate.findViewById<TextView>(R.id.tv_add)
        tvAdd.visibility = View.GONE
        adapter.emptyView = inflate
        adapter.setOnLoadMoreListener({
            if (pageIndex > totalPage) {
                adapter.loadMoreEnd()//数据全部加载完毕
            } else {
                mPresenter.getMoreCommodityList(type, null, pageIndex, 20)
            }
        }, ticketRlv)
        adapter.adapterClickWithTrigger { ARouterCenter.goRequestWebActivity(ApiConfig.getMallH5Url(mContext, "/productDetail?id=${list[it].id}").toString(), 0, mActivity, 600, true) }

        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        ticketRlv.setLayoutManager(manager)
        ticketRlv.adapter = adapter
        mPresenter.getCommodityList(type, null, 20)
    }

    override fun getCommodityListSuccess(data: MallListData) {
        swipeRefresh.isRefreshing = false
        pageIndex = 2
        totalPage = data.pages
        list.clear()
        list.addAll(data.list)
        adapter.setNewData(list)
    }

    override fun getMoreCommodityListSuccess(data: MallListData) {
        ++pageIndex
        adapter.addData(data.list)
        adapter.loadMoreComplete()
    }

    override fun getHeadBannerSuccess(data: MallHeadData) {
        mallFragment = parentFragment as MallFragment
        mallFragment.view!!.findViewById<TextView>(R.id.tvIntegralBalance).text = data.pointsBalance.toString()
        val imgUrl = ArrayList<String>()
        mallFragment.mPoints.clear()
        mallFragment.view!!.findViewById<LinearLayout>(R.id.ll_circle).removeAllViews()
        mallFragment.oldPosition = 0
        val size = data.bannerList.size
        for (i in 0 until size) {
            val imageView = ImageView(mContext)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            val width = dip2px(mContext, 6f)
            val params = LinearLayout.LayoutParams(width, width)
            //设置圆点的间距
            if (i == 0) {
                params.leftMargin = 0
                imageView.setBackgroundResource(R.drawable.point_shape_white)
            } else {
                params.leftMargin = width
                imageView.setBackgroundResource(R.drawable.point_shape_gray)
            }
            mallFragment.mPoints.add(imageView)
            mallFragment.view!!.findViewById<LinearLayout>(R.id.ll_circle).addView(imageView, params)
            imgUrl.add(data.bannerList[i].imgUrl)
        }
        mallFragment.view!!.findViewById<Banner>(R.id.banner).setImages(imgUrl)
        //开始轮播
        mallFragment.view!!.findViewById<Banner>(R.id.banner).start()
    }

    override fun exchangeSuccess(msg: Any?) {
        ToastUtil.shortShow("兑换成功")
        mPresenter.getHeadBanner()
    }

    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        swipeRefresh.isRefreshing = false
        adapter.loadMoreFail()
    }

    override fun haveNews(data: IndexNews) {
        mallFragment = parentFragment as MallFragment
        if (data.isUnread == 1)
            mallFragment.view!!.findViewById<ImageView>(R.id.iv_msg).setImageResource(R.mipmap.ic_msg_have)
        else {
            mallFragment.view!!.findViewById<ImageView>(R.id.iv_msg).setImageResource(R.mipmap.ic_msg)
        }
    }
}
