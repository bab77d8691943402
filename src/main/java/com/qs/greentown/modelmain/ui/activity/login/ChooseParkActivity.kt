/*
 * Shows the park (channel) list that ParkChoosePresenter loads for this device, and hands the
 * tapped park back through RxBus rather than as an activity result. initData builds the adapter
 * over the shared list and then requests data. getDataSuccess refills that same list when the
 * presenter answers.
 */
package com.qs.greentown.modelmain.ui.activity.login

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.ParkChoosePresenter
import com.qs.greentown.modelmain.ui.adapter.ChooseParkAdapter
import com.qs.greentown.modelmain.view.ParkChooseView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.model.bean.Channel
import com.syrira.greentown.mvpbase.model.bean.ChannelData
import com.syrira.greentown.mvpbase.model.helper.MsgEvent
import com.syrira.greentown.mvpbase.model.helper.RxBus
import kotlinx.android.synthetic.main.activity_choose_park.*

/**
 * 选择园区
 * 选中后通过RxBus发送所选园区
 */
@Route(path = "/login/choosePark")
class ChooseParkActivity : BaseActivity<ParkChoosePresenter>(), ParkChooseView {
    override fun initPresenter() {
        mPresenter = ParkChoosePresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_park
    }

    override fun initData() {
        tv_title.text = "请选择园区"
        // The stored deviceId is passed to the presenter as the channel number, with an empty
        // string as the second argument.
        val channelNo = getSharedPref(this).deviceId
        iv_back.clickWithTrigger { finish() }
        searchAdapter = ChooseParkAdapter(list)
        searchAdapter.adapterClickWithTrigger {
            //根据选中，回传数据
            RxBus.post(MsgEvent(Gson().toJson(list.get(it), Channel::class.java), 1007))
            finish()
        }
        rv_list.setAdapter(searchAdapter)
        mPresenter.loadData(channelNo, "")

    }

    override fun getDataSuccess(data: ChannelData) {
        // Refilling the list the adapter was built with keeps both on one collection, and an empty
        // channelList leaves the screen empty.
        list.clear()
        list.addAll(data.channelList)
        searchAdapter.setNewData(list)
    }

    private var list = ArrayList<Channel>()
    private lateinit var searchAdapter: ChooseParkAdapter
}
