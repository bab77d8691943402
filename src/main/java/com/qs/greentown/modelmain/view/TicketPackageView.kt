/*
 * Parking card view contract: TicketPackageData arrives through initial and load-more callbacks,
 * while a single ticket's detail arrives as CancelAfterVerificationResultData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.CancelAfterVerificationResultData
import com.syrira.greentown.mvpbase.model.bean.TicketPackageData

/**
 * 类描述：停车卡处理Vi层
 */

interface TicketPackageView: BaseView{
    fun loadSuccess(data : TicketPackageData)
    fun loadMoreSuccess(data : TicketPackageData)
    fun getTicketDetailSuccess(data : CancelAfterVerificationResultData)
}
