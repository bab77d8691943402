/*
 * Binds BillData to item_month_bill rows: the title plus the total, water and electricity figures,
 * each wrapped in a fixed Chinese label and its unit (元, m³ or kW·h). Values are concatenated as
 * they come, with no rounding or formatting applied here.
 */
package com.qs.greentown.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.BillData

class MonthBillAdapter(data: MutableList<BillData>?)
    : BaseQuickAdapter<BillData, BaseViewHolder>(R.layout.item_month_bill, data) {
    override fun convert(helper: BaseViewHolder, item: BillData) {
        helper.setText(R.id.bill_datetime_tv,item.title)
                .setText(R.id.total_money_tv,"合计："+item.allMoney+"元")
                .setText(R.id.total_water_num,"用水总量："+item.waterNum+"m³")
                .setText(R.id.total_water_money,"水费："+item.waterMoney+"元")
                .setText(R.id.total_electric_num,"用电总量："+item.electricNum+"kW·h")
                .setText(R.id.total_electric_money,"电费："+item.electricMoney+"元")
    }
}
