/*
 * Loads one field's detail from the API at the stored mortarUrl and passes the parsed
 * FieldDetailData to FieldDetailView.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.qs.greentown.modelmain.view.FieldDetailView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.FieldDetailData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class FieldDetailPresenter(private val mContext: Context) : BasePresenter<FieldDetailView>() {
    fun loadData(id: Int) {
        // The id is sent with the current time in milliseconds. No loading is shown or dismissed
        // here, and errors are left to CommonSubscriber.
        addSubscribe(mApi.getFieldDetail(mContext.getSharedPref().mortarUrl + "api/field/fieldDetail", id, System.currentTimeMillis())
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<FieldDetailData>(mView) {
                override fun onNext(data: FieldDetailData) {
                    mView!!.loadSuccess(data)
                }
            })
        )
    }
}
