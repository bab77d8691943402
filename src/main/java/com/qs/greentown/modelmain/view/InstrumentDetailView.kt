/*
 * Extends BaseView with detail, record and upload callbacks; the record outcome has separate
 * success and fail methods, and neither takes arguments.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.InstrumentDetail

interface InstrumentDetailView :BaseView{
    fun loadDetailSuccess(data: InstrumentDetail)
    fun addRocordSuccess()
    fun addRocordFail()
    fun uploadOssSuccess(systemOssEndpoint: String)
}
