/*
 * Shows one vehicle's details and its pass records in a pull-to-refresh list, loaded through
 * MyCarPresenter. initData reads the vehicle id from the intent and sets up refresh, the adapter
 * and the empty view before it makes the first request. Each later swipe repeats the same request.
 * A successful result fills the header fields and replaces the record list, and both success and
 * error stop the refresh spinner.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.MyCarPresenter
import com.qs.greentown.modelmain.ui.adapter.MyCarDetailRecordAdapter
import com.qs.greentown.modelmain.view.MyCarView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.CarPassList
import com.syrira.greentown.mvpbase.model.bean.MyCarData
import com.syrira.greentown.mvpbase.model.bean.MyCarDetailData

import kotlinx.android.synthetic.main.activity_my_car_detail.*

import java.text.SimpleDateFormat
import java.util.Date

@Route(path = "/needLogin/myCarDetail")
class MyCarDetailActivity : BaseActivity<MyCarPresenter>(), MyCarView {

    private var list = arrayListOf<CarPassList>()
    private lateinit var adapter: MyCarDetailRecordAdapter

    override fun initPresenter() {
        mPresenter = MyCarPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_car_detail
    }

    override fun initData() {
        tv_title.text = "车辆详情"
        iv_back.clickWithTrigger { finish() }

        // A missing extra yields 0, and that id is still sent to the presenter, both here and on
        // refresh.
        val vehicleId = intent.getLongExtra("vehicleId", 0L)

        // These are the spinner's start and end offsets in pixels, pushing it down from the top
        // edge.
        swipeRefresh.setProgressViewOffset(false, 150, 250)
        swipeRefresh.setColorSchemeResources(
                R.color.holo_blue_bright, R.color.holo_orange_light,
                R.color.holo_red_light, R.color.holo_green_light)
        swipeRefresh.setOnRefreshListener {
            mPresenter.getCarDetail(vehicleId)
        }

        // The adapter is built over list, and getCarDetailSuccess clears and refills this same
        // object rather than creating a new one.
        adapter = MyCarDetailRecordAdapter(list)

        // The empty view is inflated without a parent. Its add button is hidden and its background
        // is set from a color resource, so an empty record list shows a plain placeholder.
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.empty_circle, null)
        val tv_add = inflate.findViewById<TextView>(R.id.tv_add)
        val emptyCtl = inflate.findViewById<ConstraintLayout>(R.id.emptyCtl)
        emptyCtl.setBackgroundColor(resources.getColor(R.color.FFFFFFFF))
        tv_add.visibility=View.GONE
        adapter.setEmptyView(inflate)

        carRecordRlv.adapter = adapter

        // This is the first load; the refresh listener above covers only later swipes.
        mPresenter.getCarDetail(vehicleId)
    }

    override fun getCarDetailSuccess(data: MyCarDetailData) {
        swipeRefresh.isRefreshing = false

        tvCarNum.text = data.carDetail.vehicleNumber
        // carStatus 0 shows the in-use label in green. Any other value, including unexpected
        // codes, shows the expiring-soon label in grey.
        if (data.carDetail.carStatus == 0) {
            tvStatus.text = "使用中"
            tvStatus.setBackgroundResource(R.drawable.bg_1a42ab4a_radius_3)
            tvStatus.setTextColor(mContext.resources.getColor(R.color.FF42AB4A))
        } else {
            tvStatus.text = "即将到期"
            tvStatus.setBackgroundResource(R.drawable.bg_1a434343_radius_3)
            tvStatus.setTextColor(mContext.resources.getColor(R.color.FF434343))
        }
        tvParkName.text = data.carDetail.vehicleCarParkName
        // vehicleEndTime is treated as epoch milliseconds and formatted in the device's time zone;
        // for example, 0 gives 1970-01-01 in UTC.
        tvRentTime.text = SimpleDateFormat("yyyy-MM-dd").format(Date(data.carDetail.vehicleEndTime))
        tvStallType.text = data.carDetail.vehicleSpaceType

        // Only the value 1 counts as being in the park; every other value shows no.
        if (data.carDetail.isHere == 1) {
            tvIsInPark.text = "是"
        } else {
            tvIsInPark.text = "否"
        }

        // Clearing and then adding keeps the object the adapter was built with. setNewData then
        // redraws the rows, and the empty view appears when nothing was added.
        list.clear()
        list.addAll(data.carPassList)
        adapter.setNewData(list)

        // The record count label is hidden when there are no pass records and shown again once any
        // arrive.
        if (data.carPassList.isEmpty()) {
            tvRecordNum.visibility = View.GONE
        } else {
            tvRecordNum.visibility = View.VISIBLE
        }
    }

    override fun myCarsListSuccess(data: MyCarData) {

    }

    override fun myCarsMoreListSuccess(data: MyCarData) {

    }

    override fun showErrorMsg(msg: String, code: Int) {
        // A failed request stops the refresh spinner.
        super.showErrorMsg(msg, code)
        swipeRefresh.isRefreshing = false
    }
}
