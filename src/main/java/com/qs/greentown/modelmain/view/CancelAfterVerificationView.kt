/*
 * Extends BaseView with callbacks for the loaded verification data, a data-less check completion,
 * and a query result. A further callback delivers the history, which arrives as an Array rather
 * than a List.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.CancelAfterVerificationData
import com.syrira.greentown.mvpbase.model.bean.CancelAfterVerificationHistoryData
import com.syrira.greentown.mvpbase.model.bean.CancelAfterVerificationResultData

interface CancelAfterVerificationView : BaseView {
    fun loadSuccess(data: CancelAfterVerificationData)
    fun checkSuccess()
    fun querySuccess(data: CancelAfterVerificationResultData)
    fun getHistorySuccess(data: Array<CancelAfterVerificationHistoryData>)
}
