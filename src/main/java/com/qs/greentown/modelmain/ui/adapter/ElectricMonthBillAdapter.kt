/*
 * Binds each ElectricBillData into an item_bill_detail row showing the equipment name, electricity
 * used and cost.
 */
package com.qs.greentown.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.ElectricBillData

class ElectricMonthBillAdapter(data: MutableList<ElectricBillData>?) : BaseQuickAdapter<ElectricBillData, BaseViewHolder>(R.layout.item_bill_detail, data) {
    override fun convert(helper: BaseViewHolder, item: ElectricBillData) {
        // Units are appended as text; for example, useNum 12 and money "3.5" display as
        // "用电量：12kW·h" and "3.5元".
        helper.setText(R.id.equipment_name_text, item.eqName)
                .setText(R.id.use_water_electric_num, "用电量：" + item.useNum + "kW·h")
                .setText(R.id.use_money, item.money + "元")
    }
}
