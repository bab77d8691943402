/*
 * Loads the details of one service order by id from the mortarUrl endpoint, passing a timestamp
 * argument, and hands the parsed result to the view.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.qs.greentown.modelmain.view.OrderServiceDetailView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.OrderServiceDetailData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class OrderServiceDetailPresenter (private val mContext: Context) : BasePresenter<OrderServiceDetailView>(){

    fun loadData(osId : Int){
        // No loader is shown here. Only onNext is overridden, so failures are left to
        // CommonSubscriber's own handling.
        val subscriber = mApi.getOrderServiceDetail(mContext.getSharedPref().mortarUrl+"api/propertyApi/orderServiceDetail",osId, System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object :CommonSubscriber<OrderServiceDetailData>(mView){
                    override fun onNext(data: OrderServiceDetailData) {
                        mView!!.loadSuccess(data)
                    }

                })
        addSubscribe(subscriber)
    }
}
