/*
 * Loads the detail of one assessment record and deletes a record. Both calls widen the record id
 * to Long and send it with the current time to archivesUrl endpoints, with no loading dialog.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber
import com.qs.greentown.modelmain.view.AssessDetailView
import com.syrira.greentown.mvpbase.model.bean.AssessRecordDetailData

class AssessDetailPresenter(private val mContext: Context) : BasePresenter<AssessDetailView>() {

    /**
     * The method and API names are spelled getrRcordDetail, while the endpoint path is
     * getRecordDetail.
     */
    fun getrRcordDetail(recordId: Int) {
        addSubscribe(
            mApi.getrRcordDetail(
                mContext.getSharedPref().archivesUrl + "api/user/getRecordDetail",
                recordId.toLong(), System.currentTimeMillis()
            ).sanitizeJson().subscribeWith(object : CommonSubscriber<AssessRecordDetailData>(mView) {
                override fun onNext(data: AssessRecordDetailData) {
                    mView!!.getrRcordDetailSuccess(data)
                }
            })
        )
    }

    fun deleteRecord(recordId: Int) {
        addSubscribe(
            mApi.deleteRecord(
                mContext.getSharedPref().archivesUrl + "api/user/deleteRecord",
                recordId.toLong(), System.currentTimeMillis()
            ).sanitizeJson().subscribeWith(object : CommonSubscriber<Any>(mView) {
                // The raw response object is handed to deleteRecordSuccess unchanged.
                override fun onNext(data: Any) {
                    mView!!.deleteRecordSuccess(data)
                }
            })
        )
    }
}
