/*
 * Parking coupon view contract; initial and load-more results share the ParkTicketData type.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.ParkTicketData

/**
 * 类描述：停车劵处理Vi层
 */

interface TicketView: BaseView{
    fun loadSuccess(data : ParkTicketData)
    fun loadMoreSuccess(data : ParkTicketData)
}
