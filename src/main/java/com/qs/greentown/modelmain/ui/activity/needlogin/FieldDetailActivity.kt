/*
 * Shows the details of one venue, picked by the fieldId in the launching intent together with fee
 * values. initData reads the extras, fills in the price and the channel name from stored user
 * info, and asks the presenter to load the venue. loadSuccess then fills the banner, the labels
 * and the HTML description. The fee extras are kept only so they can be passed on when the order
 * button opens the confirmation screen.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.FieldDetailPresenter
import com.qs.greentown.modelmain.view.FieldDetailView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.model.bean.FieldDetailData
import com.syrira.greentown.mvpbase.model.bean.UseInfoBean
import com.syrira.greentown.mvpbase.utils.GlideImageLoader
import com.youth.banner.Transformer
import kotlinx.android.synthetic.main.activity_field_detail.*

/**
 * 场地详情
 */
@Route(path = "/needLogin/fieldDetail")
class FieldDetailActivity : BaseActivity<FieldDetailPresenter>(), FieldDetailView {


    private var fieldId:Int = 0
    private val bannerList = ArrayList<String>()
    // Stays -1 when the launching intent has no haveFee extra; it is passed on unchanged.
    private var haveFee = -1
    private var eveningFee = ""
    private var restDayFee = ""
    private var tvMoney = ""
    private var fee:Float = 0f

    override fun getLayoutId(): Int = R.layout.activity_field_detail

    override fun initPresenter() {
        mPresenter = FieldDetailPresenter(mContext)
    }

    override fun initData() {
        fieldId = intent.getIntExtra("fieldId",0)
        haveFee = intent.getIntExtra("haveFee", -1)
        eveningFee = intent.getStringExtra("eveningFee")
        restDayFee = intent.getStringExtra("restDayFee")
        tvMoney = intent.getStringExtra("tvMoney")
        fee = intent.getFloatExtra("fee",0f)

        tv_money.text = tvMoney
        val tvChannelName: TextView = tv_title
        // The stored user info is parsed as JSON only when it is non-empty; otherwise tv_title
        // keeps its layout text.
        if(mContext?.getSharedPref()?.userInfo != ""){
            tvChannelName.text = Gson().fromJson(mContext?.getSharedPref()?.userInfo,
                UseInfoBean::class.java).channelName
        }

        iv_back.clickWithTrigger {
            finish()
        }

        mPresenter.loadData(fieldId)

        tv_order.clickWithTrigger {
            // The six values go on exactly as they were received, so the next screen shows the
            // same pricing.
            ARouterCenter.goFieldAckActivity(fieldId,haveFee,eveningFee,restDayFee,tvMoney,fee)
        }
    }

    override fun loadSuccess(data: FieldDetailData) {
        // Clearing first stops a repeated load from adding duplicate images.
        bannerList.clear()
        for (item in data.fieldImageList) {
            bannerList.add(item)
        }

        initBanner()

        tv_type.text = data.fieldTypeName
        tv_name.text = data.fieldName
        tv_address.text = "场地位置："+data.fieldAddress
        tv_capacity.text = "场地容量：可容纳"+data.fieldCapacity+"人"

        // Prefixes the detail HTML with a viewport tag that fits the device width and blocks zoom,
        // and with a style that makes all text grey, 13px, with double line height.
        webView.loadDataWithBaseURL(null, "<header><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'><style>*{color:#727171;font-size:13px;line-height:2;}</style></header>${data.fieldDetail}",
            "text/html", "utf-8", null)


    }

    private fun initBanner(){
        banner.setBannerStyle(1)
        banner.setImageLoader(GlideImageLoader())
        banner.setImages(bannerList)
        banner.setBannerAnimation(Transformer.DepthPage)
        banner.isAutoPlay(true)
        // Slides advance automatically every 4000 ms.
        banner.setDelayTime(4000)
        banner.setIndicatorGravity(6)
        banner.start()
    }
}
