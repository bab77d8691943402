/*
 * Requests mall data through the shared mApi and hands each decoded result to the attached
 * MallView. Every method follows the same path: build the request, pass it through sanitizeJson,
 * subscribe with a CommonSubscriber bound to mView, and register the returned disposable with
 * addSubscribe from BasePresenter. The first-page and more-page list calls use the same endpoint.
 * They differ only in the page index and the view callback, so the view can tell a fresh list from
 * an appended page.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.MallView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.IndexNews
import com.syrira.greentown.mvpbase.model.bean.MallHeadData
import com.syrira.greentown.mvpbase.model.bean.MallListData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class MallPresenter(private val mContext: Context):BasePresenter<MallView>(){

    //获取Banner
    fun getHeadBanner(){
        val subscribe = mApi.getHeadBanner()
                .sanitizeJson()
                .subscribeWith(object :CommonSubscriber<MallHeadData>(mView){
                    override fun onNext(data: MallHeadData) {
                        mView!!.getHeadBannerSuccess(data)
                    }
                })
        addSubscribe(subscribe)
    }

    //获取积分商城列表
    fun getCommodityList(type: Int?, merchantId: Long?, pageSize: Int) {
        // The page index is fixed at 1, so getCommodityList(type, id, 20) always fetches the first
        // 20 items and reports them through getCommodityListSuccess.
        val subscribe = mApi.getCommodityList(type,merchantId,1,pageSize)
                .sanitizeJson()
                .subscribeWith(object :CommonSubscriber<MallListData>(mView){
                    override fun onNext(data: MallListData) {
                        mView!!.getCommodityListSuccess(data)
                    }
                })
        addSubscribe(subscribe)
    }

    //获取更多积分商城列表
    fun getMoreCommodityList(type: Int?, merchantId: Long?, pageIndex: Int, pageSize: Int) {
        // This uses the same endpoint as getCommodityList but passes the caller's pageIndex;
        // pageIndex 3 with pageSize 20 asks for the third page, and the result goes to
        // getMoreCommodityListSuccess.
        val subscribe = mApi.getCommodityList(type,merchantId,pageIndex,pageSize)
                .sanitizeJson()
                .subscribeWith(object :CommonSubscriber<MallListData>(mView){
                    override fun onNext(data: MallListData) {
                        mView!!.getMoreCommodityListSuccess(data)
                    }
                })
        addSubscribe(subscribe)
    }

    //兑换物品
    fun exchange(specificationId: Int) {
        val subscribe = mApi.exchange(specificationId)
                .sanitizeJson()
                .subscribeWith(object :CommonSubscriber<Any>(mView){
                    override fun onNext(msg: Any) {
                        mView!!.exchangeSuccess(msg)
                    }
                })
        addSubscribe(subscribe)
    }

    //主页消息通知
    fun haveNews() {
        // When the stored token is empty the request is skipped entirely, so the view's haveNews
        // is not called at all.
        if (mContext.getSharedPref().token!="") {
            val subscribe = mApi.getIndexNews()
                    .sanitizeJson()
                    .subscribeWith(object :CommonSubscriber<IndexNews>(mView){
                        override fun onNext(data: IndexNews) {
                            mView!!.haveNews(data)
                        }
                    })
            addSubscribe(subscribe)
        }
    }


}
