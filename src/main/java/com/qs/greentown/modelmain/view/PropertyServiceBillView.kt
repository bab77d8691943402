/*
 * View contract for the property service bill screen: it extends BaseView and receives the bill
 * charges as an ArrayList.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.PropertyServiceBillData

import java.util.ArrayList

/**
 * 类描述：物业服务账单view层接口
 */

interface PropertyServiceBillView: BaseView{
    fun getBillChargeListSuccess(data : ArrayList<PropertyServiceBillData>)
}
