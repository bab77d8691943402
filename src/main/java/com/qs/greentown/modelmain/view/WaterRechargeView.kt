/*
 * Utility fee payment contract: it receives the recharge details and a created order as
 * MakeOrderData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.MakeOrderData
import com.syrira.greentown.mvpbase.model.bean.RechargeDetailData

/**
 * 类描述：缴水电气费接口
 */

interface WaterRechargeView: BaseView{
    fun loadSuccess(data: RechargeDetailData)
    fun orderSuccess(data : MakeOrderData)
    /**
     * The payload is typed Any, so an implementer must cast it before using its contents, or
     * ignore it.
     */
    fun SendOpenIdRequestSuccess(data : Any)
}
