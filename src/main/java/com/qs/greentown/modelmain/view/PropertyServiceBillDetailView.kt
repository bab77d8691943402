/*
 * Extends BaseView with a PropertyServiceBillDetailData callback and a payment confirmation
 * callback that takes no arguments.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.PropertyServiceBillDetailData

interface PropertyServiceBillDetailView :BaseView{
    fun getBillDetailSuccess(data:PropertyServiceBillDetailData)
    fun sureForBillPaymentSuccess()
}
