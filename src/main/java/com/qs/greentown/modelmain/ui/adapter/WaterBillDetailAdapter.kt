/*
 * Binds one bill row: the equipment name, a usage text built from a label, useNum and "m³", and
 * the amount with a currency suffix.
 */
package com.qs.greentown.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.WaterBillData

class WaterBillDetailAdapter(data: List<WaterBillData>?) :
    BaseQuickAdapter<WaterBillData, BaseViewHolder>(R.layout.item_bill_detail, data) {

    override fun convert(helper: BaseViewHolder, item: WaterBillData) {

        helper.setText(R.id.equipment_name_text, item.eqName)
            .setText(R.id.use_water_electric_num, "用水量" + item.useNum + "m³")
            .setText(R.id.use_money, item.money+"元")
    }
}
