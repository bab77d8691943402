/*
 * Loads the recharge detail for a meter id and places a WeChat pay order for it, both at mortarUrl
 * energy endpoints. Only loadData shows a loading dialog. The order request is a JSON body, and
 * the resulting order data is passed to orderSuccess.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.google.gson.Gson
import com.qs.greentown.modelmain.view.WaterRechargeView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.MakeOrderData
import com.syrira.greentown.mvpbase.model.bean.RechargeDetailData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 类描述：水电充值（充值详情、微信下单）
 */
class WaterRechargePresenter(private val mContext: Context) : BasePresenter<WaterRechargeView>() {

    /**
     * 充值详情
     */
    fun loadData(eqId: Int) {
        // doOnTerminate closes the dialog whether the detail call completes or fails.
        showLoading(mContext)
        addSubscribe(mApi.getRechargeDetail(mContext.getSharedPref().mortarUrl + "api/energy/detail", eqId, System.currentTimeMillis())
                .sanitizeJson()
                .doOnTerminate { dismissLoading() }
                .subscribeWith(object : CommonSubscriber<RechargeDetailData>(mView) {
                    override fun onNext(data: RechargeDetailData) {
                        mView!!.loadSuccess(data)
                    }
                }))
    }

    /**
     * 微信支付下单
     */
    fun weixinPay(money: String, eqId: Int, type: Int) {
        // money stays a String, so the JSON holds "money":"10.00" in quotes, while eqId and type
        // are written as numbers.
        val map = hashMapOf<String, Any>()
        map["money"] = money
        map["eqId"] = eqId
        map["type"] = type
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(map))
        // No loading dialog is shown while the order is placed, and failures are left to
        // CommonSubscriber.
        addSubscribe(mApi.weixinPay(mContext.getSharedPref().mortarUrl + "api/energy/pay", body)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<MakeOrderData>(mView) {
                    override fun onNext(data: MakeOrderData) {
                        mView!!.orderSuccess(data)
                    }
                }))
    }
}
