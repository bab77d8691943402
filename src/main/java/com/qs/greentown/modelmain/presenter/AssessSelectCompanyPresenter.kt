/*
 * Backs the company picker for assessments: companies are searched by two area ids and a name in
 * pages of 10, and area data is loaded for the filters. loadData always asks for page 1 and
 * reports through loadSuccess. loadDataMore takes the caller's pageIndex and reports through
 * loadMoreSuccess, keeping no page state of its own.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber
import com.qs.greentown.modelmain.view.AssessSelectCompanyView
import com.syrira.greentown.mvpbase.model.bean.AssessAreaData
import com.syrira.greentown.mvpbase.model.bean.AssessCompanyData

class AssessSelectCompanyPresenter(private val mContext: Context) : BasePresenter<AssessSelectCompanyView>() {

    /**
     * With the first page at 1, pageIndex 2 covers companies 11 to 20.
     */
    private val pageSize = 10

    /**
     * companyName is sent as given, and the page number comes after the filters here, unlike in
     * the record list call.
     */
    fun loadData(firstAreaId: String, secondAreaId: String, companyName: String) {
        addSubscribe(
            mApi.getAssessCompanyList(
                mContext.getSharedPref().archivesUrl + "api/user/getAssessCompanyList",
                firstAreaId, secondAreaId, companyName, 1, pageSize, System.currentTimeMillis()
            ).sanitizeJson().subscribeWith(object : CommonSubscriber<AssessCompanyData>(mView) {
                override fun onNext(data: AssessCompanyData) {
                    mView!!.loadSuccess(data)
                }
            })
        )
    }

    fun loadDataMore(firstAreaId: String, secondAreaId: String, companyName: String, pageIndex: Int) {
        addSubscribe(
            mApi.getAssessCompanyList(
                mContext.getSharedPref().archivesUrl + "api/user/getAssessCompanyList",
                firstAreaId, secondAreaId, companyName, pageIndex, pageSize, System.currentTimeMillis()
            ).sanitizeJson().subscribeWith(object : CommonSubscriber<AssessCompanyData>(mView) {
                override fun onNext(data: AssessCompanyData) {
                    mView!!.loadMoreSuccess(data)
                }
            })
        )
    }

    /**
     * Uses the same area endpoint and view callback name as AssessDailyRecordPresenter.
     */
    fun loadAreaData() {
        addSubscribe(
            mApi.loadAreaData(mContext.getSharedPref().archivesUrl + "api/user/loadAreaData")
                .sanitizeJson().subscribeWith(object : CommonSubscriber<AssessAreaData>(mView) {
                    override fun onNext(data: AssessAreaData) {
                        mView!!.loadAreaDataSuccess(data)
                    }
                })
        )
    }
}
