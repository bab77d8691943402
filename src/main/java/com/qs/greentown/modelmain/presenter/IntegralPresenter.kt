/*
 * Fetches points data for IntegralView: the current points, the exchangeable commodity list, daily
 * sign-in, points detail and instructions for earning points. Every method follows the same
 * pattern: it calls an mApi endpoint, passes the result through sanitizeJson, forwards onNext to
 * one view callback and registers the disposable with addSubscribe. None of these methods shows a
 * loading dialog or reads mContext.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.IntegralView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.IntegralDetailData
import com.syrira.greentown.mvpbase.model.bean.IntegralGetInstructionData
import com.syrira.greentown.mvpbase.model.bean.IntegralShowBean
import com.syrira.greentown.mvpbase.model.bean.IntegralSignInBean
import com.syrira.greentown.mvpbase.model.bean.MallListData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class IntegralPresenter(private val mContext: Context) : BasePresenter<IntegralView>() {

    /**
     * 积分显示
     */
    fun pointsShow() {
        val subscribe = mApi.pointsShow()
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<IntegralShowBean>(mView) {
                override fun onNext(data: IntegralShowBean) {
                    // mView!! throws if the view has detached. signIn, pointsDetail and
                    // pointsGainInstruction use mView?. instead and drop the result in that case.
                    mView!!.pointsShowSuccess(data)
                }
            })
        addSubscribe(subscribe)
    }

    /**
     * 获取积分兑换商品列表
     */
    fun getCommodityList() {
        val subscribe = mApi.recommendCommodity()
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<MallListData>(mView) {
                override fun onNext(data: MallListData) {
                    mView!!.getCommodityListSuccess(data)
                }
            })
        addSubscribe(subscribe)
    }

    /**
     * 获取更多积分兑换商品列表
     */
    fun getMoreCommodityList() {
        // This sends the same request as getCommodityList, with no page argument; only the view
        // callback differs, so any paging must come from the endpoint itself.
        val subscribe = mApi.recommendCommodity()
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<MallListData>(mView) {
                override fun onNext(data: MallListData) {
                    mView!!.getMoreCommodityListSuccess(data)
                }
            })
        addSubscribe(subscribe)
    }

    /**
     * 签到
     */
    fun signIn() {
        val subscribe = mApi.daySign()
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<IntegralSignInBean>(mView) {
                override fun onNext(data: IntegralSignInBean) {
                    mView?.signInSuccess(data)
                }
            })
        addSubscribe(subscribe)
    }

    /**
     * mode may be null and is passed to mApi.pointsDetail unchanged.
     */
    fun pointsDetail(mode: Int?) {
        val subscribe = mApi.pointsDetail(mode)
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<IntegralDetailData>(mView) {
                override fun onNext(data: IntegralDetailData) {
                    mView?.pointsDetailSuccess(data)
                }
            })
        addSubscribe(subscribe)
    }

    fun pointsGainInstruction() {
        val subscribe = mApi.pointsGainInstruction()
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<IntegralGetInstructionData>(mView) {
                override fun onNext(data: IntegralGetInstructionData) {
                    mView?.pointsGainInstructionSuccess(data)
                }
            })
        addSubscribe(subscribe)
    }

}
