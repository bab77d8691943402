/*
 * Fetches emergency warning records for a SecurityView, either as a first page or as a page the
 * caller chooses. Both methods build the same request against the warnList path under the base URL
 * read from shared preferences. They pass it through sanitizeJson and register the subscription
 * with addSubscribe. They differ only in their paging arguments and in which view callback
 * receives the EmergencyData.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.SecurityView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.EmergencyData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

/**
 * 名称：SecurityPresenter
 * 描述：安防业务
 */
class SecurityPresenter(private val mContext: Context) : BasePresenter<SecurityView>() {

    /**
     * 加载紧急布控记录
     */

    fun loadEmergencyData() {
        // Always asks for page 1 with 8 rows, in the same argument positions that loadMoreWarn
        // fills with pageIndex and pageSize.
        addSubscribe(
                mApi.getEmergencyRecord(
                        getSharedPref(mContext).mortarUrl + "/api/safe/warnList",
                        1, 8
                )
                        .sanitizeJson()
                        .subscribeWith(object : CommonSubscriber<EmergencyData>(mView) {
                            override fun onNext(t: EmergencyData) {
                                mView!!.loadEmergencySuccess(t)
                            }
                        })
        )
    }

    /**
     * 加载更多紧急布控记录
     */

    fun loadMoreWarn(pageIndex: Int, pageSize: Int) {
        addSubscribe(
                mApi.getEmergencyRecord(
                        getSharedPref(mContext).mortarUrl + "/api/safe/warnList", pageIndex, pageSize
                )
                        .sanitizeJson()
                        .subscribeWith(object : CommonSubscriber<EmergencyData>(mView) {
                            override fun onNext(t: EmergencyData) {
                                mView!!.loadMoreSuccess(t)
                            }
                        })
        )
    }

}
