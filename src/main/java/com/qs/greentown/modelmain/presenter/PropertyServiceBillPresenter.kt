/*
 * Fetches the charge list of a property-service bill and hands it to the attached
 * PropertyServiceBillView. The URL is the mortarUrl from shared preferences plus a fixed path. The
 * response passes through sanitizeJson, and a CommonSubscriber bound to mView forwards the list.
 * The subscription is handed to addSubscribe.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.PropertyServiceBillView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.PropertyServiceBillData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class PropertyServiceBillPresenter(private val mContext: Context) : BasePresenter<PropertyServiceBillView>() {

    fun getBillChargeList(osId: Long) {
        mApi.getBillChargeList("${mContext.getSharedPref().mortarUrl}api/propertyApi/getBillChargeList", osId).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ArrayList<PropertyServiceBillData>>(mView) {
                    override fun onNext(data: ArrayList<PropertyServiceBillData>) {
                        // !! throws if mView has been cleared before the response arrives.
                        mView!!.getBillChargeListSuccess(data)
                    }
                }).apply { addSubscribe(this) }
    }

}
