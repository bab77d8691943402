/*
 * View contract for write-off and recharge records, receiving a single RechargeRecordData result.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.RechargeRecordData

/**
 * 类描述：核销和充值记录接口
 */
interface RechargeRecordView : BaseView {
    fun loadSuccess(data: RechargeRecordData)
}
