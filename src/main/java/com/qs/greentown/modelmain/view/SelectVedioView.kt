/*
 * Video selection view contract: one callback receives SecurityData, the other,
 * getgetRtspUrlSuccess, a bare String.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.SecurityData

/**
 * 类描述：选择视频界面
 */
interface SelectVedioView : BaseView {
    fun getSecuityDataSuccess(data:SecurityData)
    fun getgetRtspUrlSuccess(data:String)
}
