/*
 * Loads the paged park show list for ParkShowView. loadData always requests the first page and
 * reports through loadSuccess, so the view can replace its list. loadMoreData requests whatever
 * page and size the caller gives and reports through loadMoreSuccess, so the view can append. Both
 * requests pass through sanitizeJson and are registered with addSubscribe.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.ParkShowView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.CompanyShowData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

/**
 * Description:园区秀presenter
 *
 */
class ParkShowPresenter(private val mContext: Context) : BasePresenter<ParkShowView>() {

    fun loadData() {
        // The first load is fixed at page 1 with 10 items per page.
        val subscriber = mApi.getCompanyShowList(1, 10)
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<CompanyShowData>(mView) {
                override fun onNext(data: CompanyShowData) {
                    mView!!.loadSuccess(data)
                }
            })
        addSubscribe(subscriber)
    }

    fun loadMoreData(pageIndex: Int, pageSize: Int) {
        val subscriber = mApi.getCompanyShowList(pageIndex, pageSize)
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<CompanyShowData>(mView) {
                override fun onNext(data: CompanyShowData) {
                    mView!!.loadMoreSuccess(data)
                }
            })
        addSubscribe(subscriber)
    }
}
