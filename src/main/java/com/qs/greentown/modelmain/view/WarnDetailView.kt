/*
 * Alarm detail contract: it receives WarnDtaileBean, and a submission reports success or failure
 * through separate no-argument callbacks.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.WarnDtaileBean

/**
 * 类描述：告警详情
 */
interface WarnDetailView : BaseView {
    fun loadDeatailSuccess(data: WarnDtaileBean)
    fun submitSuccess()
    fun submitFail()

}
