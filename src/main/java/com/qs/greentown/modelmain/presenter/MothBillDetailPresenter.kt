/*
 * Fetches one month's bill detail and hands it to the view, with a loading indicator shown until
 * the request ends. The month arrives as a numeric string that DateUtils turns into the date
 * argument.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.util.DateUtils
import com.qs.greentown.modelmain.view.MothBillDetailView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.MothBillDetailData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class MothBillDetailPresenter(private val mContext: Context) : BasePresenter<MothBillDetailView>() {

    fun loadData(month: String) {
        showLoading(mContext)
        // month must be a decimal number string, otherwise toLong throws NumberFormatException.
        val date = DateUtils.getDetailDay(month.toLong())
        // The URL is the stored mortarUrl with the path appended as is, so that base must end with
        // a separator; the current time in milliseconds goes along as the last argument.
        addSubscribe(
                mApi.getMonthBillDetail(mContext.getSharedPref().mortarUrl + "api/energy/orderDetail", date, System.currentTimeMillis())
                        .sanitizeJson()
                        .doOnTerminate {
                            dismissLoading()
                        }
                        .subscribeWith(object : CommonSubscriber<MothBillDetailData>(mView) {
                            override fun onNext(data: MothBillDetailData) {
                                mView!!.loadSuccess(data)
                            }
                        })
        )
    }
}
