/*
 * Extends BaseView with a send callback that takes no arguments and a charge callback taking a
 * java.util.ArrayList of OrderAddBillData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.OrderAddBillData

import java.util.ArrayList

interface OrderAddBillView :BaseView{
    fun sendBillCustomerEmployeeSuccess()
    fun addBillChargeEmployeeSuccess(data: ArrayList<OrderAddBillData>)
}
