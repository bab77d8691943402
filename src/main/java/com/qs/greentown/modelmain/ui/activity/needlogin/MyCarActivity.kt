/*
 * Lists the user's vehicles, with pull-to-refresh and paged load-more. The first load and every
 * refresh call myCarsList. Its success replaces the contents of list and sets pageIndex to 2.
 * Load-more asks for pageIndex until it passes totalPage, and each successful page moves the index
 * forward by one. Any error stops the refresh spinner and marks load-more as failed.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.MyCarPresenter
import com.qs.greentown.modelmain.ui.adapter.MyCarAdapter
import com.qs.greentown.modelmain.view.MyCarView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.CarList
import com.syrira.greentown.mvpbase.model.bean.MyCarData
import com.syrira.greentown.mvpbase.model.bean.MyCarDetailData
import kotlinx.android.synthetic.main.activity_my_car.*
import kotlinx.android.synthetic.main.empty_circle.view.*

//我的车辆
@Route(path = "/needLogin/myCar")
class MyCarActivity : BaseActivity<MyCarPresenter>(), MyCarView {
    override fun initPresenter() {
        mPresenter = MyCarPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_car
    }

    // Assigned in initData before any callback can run; showErrorMsg relies on it.
    private lateinit var adapter: MyCarAdapter
    // The next page to request; it is only advanced by success callbacks.
    private var pageIndex: Int = 0
    private var totalPage = 0
    // One instance is shared by the adapter and the click handler, which reads vehicleId from it
    // by position.
    private var list = ArrayList<CarList>()

    override fun initData() {
        tv_title.text = "我的车辆"
        iv_back.clickWithTrigger { finish() }
        //下拉刷新
        swipeRefresh.setProgressViewOffset(false, 150, 250)
        swipeRefresh.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_orange_light, R.color.holo_red_light, R.color.holo_green_light)
        swipeRefresh.setOnRefreshListener {
            //刷新
            mPresenter.myCarsList()
        }
        adapter = MyCarAdapter(list)
        val baseEmptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_circle, null)
        baseEmptyView.tv_add.visibility = View.GONE
        adapter.setEmptyView(baseEmptyView)

        adapter.adapterClickWithTrigger { position ->
            //跳转到车辆详情
            ARouter.getInstance().build("/needLogin/myCarDetail")
                    .withLong("vehicleId", list[position].vehicleId)
                    .navigation()
        }
        adapter.setOnLoadMoreListener({
            // Example with totalPage 3: after the first load, index 2 is requested, then 3. After
            // the third page succeeds the index is 4, which is greater than 3, so loading ends.
            if (pageIndex > totalPage) {//最后一页
                adapter.loadMoreEnd()
            } else {
                mPresenter.myCarsMoreList(pageIndex)
            }
        }, myCarRlv)

        myCarRlv.adapter = adapter
        mPresenter.myCarsList()
    }

    override fun myCarsListSuccess(data: MyCarData) {
        swipeRefresh.isRefreshing = false
        totalPage = data.Pages
        pageIndex = 2
        // The expiry warning is shown only when number is positive; otherwise its text is cleared.
        if (data.number > 0) {
            warnCtl.visibility = View.VISIBLE
            tvWarn.text = "您当前有${data.number}辆车的车位有效期即将到期，如需继续使用请尽快联系园区运营方续费！"
        } else {
            warnCtl.visibility = View.GONE
            tvWarn.text = ""
        }
        // Clearing and refilling the same list keeps it shared with the click handler, instead of
        // swapping in data.list.
        list.clear()
        list.addAll(data.list)
        adapter.setNewData(list)
    }

    override fun myCarsMoreListSuccess(data: MyCarData) {
        // Because the index moves only on success, a failed page is requested again with the same
        // index.
        pageIndex++
        adapter.addData(data.list)
        adapter.loadMoreComplete()
    }

    override fun getCarDetailSuccess(data: MyCarDetailData) {

    }

    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        swipeRefresh.isRefreshing = false
        // Called on every error, including a failed refresh as well as a failed page load.
        adapter.loadMoreFail()
    }
}
