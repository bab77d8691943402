/*
 * Drives a paged list of work orders filtered by type and status for a ServiceDestView, plus the
 * list of order type names. loadData always requests the first page and loadMoreData a page the
 * caller chooses, both with ten rows per page. Their results go to loadSuccess and loadMoreSuccess
 * respectively. getOrderTypeNameList shares no state with the list calls.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.ServiceDestView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.OrderTypeName
import com.syrira.greentown.mvpbase.model.bean.ServiceDestData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

/**
 * 名称：ServiceDestPresenter
 * 描述：服务相关
 */
class ServiceDestPresenter(private val mContext: Context) : BasePresenter<ServiceDestView>() {

    /**
     * 加载列表数据
     */
    fun loadData(typeId: Any,status: Any) {
        // typeId and status are typed Any and passed through unchanged, so whatever the view holds
        // for a filter is what the request sends.
        addSubscribe(
                mApi.getServiceDestList(
                        getSharedPref(mContext).mortarUrl + "api/orderServiceApi/getOrderServiceList",
                        typeId, status,1,10, System.currentTimeMillis()
                )
                        .sanitizeJson()
                        .subscribeWith(object : CommonSubscriber<ServiceDestData>(mView){
                            override fun onNext(t: ServiceDestData) {
                                mView!!.loadSuccess(t)
                            }
                        })
        )
    }

    /**
     * 加载更多
     */
    fun loadMoreData(typeId: Any,status: Any,pageIndex: Int) {
        // The page size stays 10 to match loadData. For example, after the first page,
        // loadMoreData(type, status, 2) asks for page 2 of the same ten-row pages, and a different
        // size here would change which rows each page number covers.
        addSubscribe(
                mApi.getServiceDestList(
                        getSharedPref(mContext).mortarUrl + "api/orderServiceApi/getOrderServiceList",
                        typeId, status,pageIndex,10, System.currentTimeMillis()
                )
                        .sanitizeJson()
                        .subscribeWith(object : CommonSubscriber<ServiceDestData>(mView){
                            override fun onNext(t: ServiceDestData) {
                                mView!!.loadMoreSuccess(t)
                            }
                        })
        )
    }



    /**
     * 获取工单类型列表
     */
    fun getOrderTypeNameList() {
        addSubscribe(
                mApi.getOrderTypeNameList(
                        getSharedPref(mContext).mortarUrl + "api/orderServiceApi/getOrderTypeNameList",
                        System.currentTimeMillis()
                )
                        .sanitizeJson()
                        .subscribeWith(object : CommonSubscriber<OrderTypeName>(mView){
                            override fun onNext(t: OrderTypeName) {
                                mView!!.getTypeSuccess(t)
                            }
                        })
        )
    }
}
