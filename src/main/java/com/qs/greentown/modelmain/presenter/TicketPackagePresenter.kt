/*
 * Loads pages of coupons filtered by type and status, and the detail of a single coupon, passing
 * each result to the view. All three methods follow the same pattern: one mApi call, sanitizeJson,
 * a CommonSubscriber bound to mView, then addSubscribe. First and later pages differ only in the
 * page number and in which view callback receives the data.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.TicketPackageView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.CancelAfterVerificationResultData
import com.syrira.greentown.mvpbase.model.bean.TicketPackageData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

/**
 *@description:停车卡券逻辑处理
 */
class TicketPackagePresenter(private val mContext: Context) : BasePresenter<TicketPackageView>(){

    //查询礼券分类
    fun loadData(type: Int, status: Int, pageSize: Int) {
        // The first page is fixed at 1 while pageSize comes from the caller. Pages from
        // loadMoreData line up with this one only when type, status and pageSize match.
        addSubscribe(mApi.getCouponList(type, status, 1, pageSize)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<TicketPackageData>(mView) {
                    override fun onNext(data: TicketPackageData) {
                        mView!!.loadSuccess(data)
                    }
                })
        )
    }

    //查询礼券分类，分页
    fun loadMoreData(type: Int, status: Int, pageIndex: Int, pageSize: Int) {
        addSubscribe(mApi.getCouponList(type, status, pageIndex, pageSize)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<TicketPackageData>(mView) {
                    override fun onNext(data: TicketPackageData) {
                        mView!!.loadMoreSuccess(data)
                    }

                })
        )
    }

    //查询礼券详情
    fun getTicketDetail(id: Long) {
        addSubscribe(mApi.getTicketDetail(id)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<CancelAfterVerificationResultData>(mView) {
                    override fun onNext(data: CancelAfterVerificationResultData) {
                        mView!!.getTicketDetailSuccess(data)
                    }

                })
        )
    }
}
