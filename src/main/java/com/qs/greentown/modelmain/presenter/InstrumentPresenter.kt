/*
 * Loads the paged instrument list for InstrumentView. loadData fetches page 1 with a loading
 * dialog, and loadMoreData fetches a caller-chosen page without one. Both call the same endpoint
 * with the same filters and report to separate view callbacks.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.InstrumentView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.InstrumentData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class InstrumentPresenter(private val mContext: Context) : BasePresenter<InstrumentView>() {

    /**
     * 仪器列表
     */
    fun loadData(
            instrumentType: Int, instrumentNo: Any,
            instrumentCompanyId: Int
    ) {
        showLoading(mContext)
        // The page index is fixed at 1 here, and doOnTerminate closes the dialog whether the
        // request succeeds or fails.
        val subscribe = mApi.getInstrumentList(
                mContext.getSharedPref().mortarUrl + "api/recoreApi/instrumentList", instrumentType, instrumentNo,
                1, instrumentCompanyId,
                System.currentTimeMillis()
        )
                .sanitizeJson()
                .doOnTerminate { dismissLoading() }
                .subscribeWith(object : CommonSubscriber<InstrumentData>(mView) {
                    override fun onNext(data: InstrumentData) {
                        mView!!.loadSuccess(data)
                    }

                })
        addSubscribe(subscribe)
    }

    /**
     * 仪器列表加载更多
     */
    fun loadMoreData(
            instrumentType: Int, instrumentNo: Any,
            pageIndex: Int, instrumentCompanyId: Int
    ) {
        // This path has no showLoading or dismissLoading. pageIndex is passed through unchecked,
        // so the caller must track which page comes next.
        val subscribe = mApi.getInstrumentList(
                mContext.getSharedPref().mortarUrl + "api/recoreApi/instrumentList", instrumentType, instrumentNo,
                pageIndex, instrumentCompanyId,
                System.currentTimeMillis()
        )
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<InstrumentData>(mView) {
                    override fun onNext(data: InstrumentData) {
                        mView!!.loadMoreSuccess(data)
                    }

                })
        addSubscribe(subscribe)
    }

}
