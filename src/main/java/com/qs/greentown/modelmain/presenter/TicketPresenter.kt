/*
 * Loads pages of ticket data for a given state through mApi.myTicket and passes them to the view,
 * with separate callbacks for the first page and for later pages.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.TicketView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.ParkTicketData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

/**
 * @description:停车码逻辑处理
 *
 */
class TicketPresenter(private val mContext: Context) : BasePresenter<TicketView>() {

    fun loadData(state:Int) {
        // The first load is fixed at page 1 with 10 items. loadMoreData takes its size from the
        // caller, so its pages match this one only with pageSize 10; page 2 then covers items 11
        // to 20.
        addSubscribe(mApi
                .myTicket(state,1,10)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ParkTicketData>(mView) {
                    override fun onNext(data: ParkTicketData) {
                        mView!!.loadSuccess(data)
                    }
                })
        )
    }

    fun loadMoreData(state:Int,pageIndex:Int,pageSize:Int) {
        addSubscribe(mApi
                .myTicket(state,pageIndex,pageSize)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ParkTicketData>(mView) {
                    override fun onNext(data: ParkTicketData) {
                        mView!!.loadMoreSuccess(data)
                    }
                })
        )
    }

}
