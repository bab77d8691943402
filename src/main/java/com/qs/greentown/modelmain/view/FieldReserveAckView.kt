/*
 * Extends BaseView with callbacks for a face person name, FieldReserveAckData, and FieldWxPayData
 * (passed as date). A separate data-less pay0Success completes a pay flow without any pay data.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.FieldReserveAckData
import com.syrira.greentown.mvpbase.model.bean.FieldWxPayData

interface FieldReserveAckView : BaseView {
    fun setFaceInfo(facePersonName: String)
    fun loadSuccess(data: FieldReserveAckData)
    fun paySuccess(date: FieldWxPayData)
    fun pay0Success()
}
