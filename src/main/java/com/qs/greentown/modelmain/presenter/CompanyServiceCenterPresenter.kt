/*
 * Loads a paged list of service orders from an endpoint under the company base URL kept in shared
 * preferences. loadData fetches page 1 and loadMoreData fetches a given page. Both use a page size
 * of 10, pass a fresh timestamp on each call, and report through separate view callbacks.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.CompanyServiceCenterView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.CompanyServiceCenterData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class CompanyServiceCenterPresenter constructor(private val mContext:Context) : BasePresenter<CompanyServiceCenterView>() {

    /**
     * Stays true until the first loadData call, so only the first load on this presenter shows the
     * indicator; it is never reset.
     */
    private var isFirst: Boolean = true

    /**
     * 加载数据
     */
    fun loadData() {
        if (isFirst) {
            isFirst = false
            showLoading(mContext)
        }
        mApi.getCompanyServiceList(
                mContext.getSharedPref().companyUrl + "mhapi/propertyApi/orderDepartmentList", 1, 10,System.currentTimeMillis()
        ).sanitizeJson().doOnTerminate {
            // This runs on every loadData call, including later ones that showed no indicator of
            // their own, and it runs before the result reaches the subscriber.
            dismissLoading()
        }.subscribeWith(object : CommonSubscriber<CompanyServiceCenterData>(mView) {
            override fun onNext(data: CompanyServiceCenterData) {
                mView!!.loadSuccess(data)
            }
        }).addSubscribe()
    }

    /**
     * 加载更多
     */
    fun loadMoreData(pageIndex: Int) {
        mApi.getCompanyServiceList(
                mContext.getSharedPref().companyUrl + "mhapi/propertyApi/orderDepartmentList", pageIndex, 10,System.currentTimeMillis()
        ).sanitizeJson().subscribeWith(object : CommonSubscriber<CompanyServiceCenterData>(mView) {
            override fun onNext(data: CompanyServiceCenterData) {
                mView!!.loadMoreSuccess(data)
            }
        }).addSubscribe()
    }

}
