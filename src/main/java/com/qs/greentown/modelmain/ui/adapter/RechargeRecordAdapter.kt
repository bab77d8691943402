/*
 * Lists recharge records, one row each, with the device name, the credited amount and the
 * formatted creation time.
 */
package com.qs.greentown.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.DateUtils
import com.syrira.greentown.mvpbase.model.bean.RecordData

class RechargeRecordAdapter(data: List<RecordData>?) : BaseQuickAdapter<RecordData, BaseViewHolder>(R.layout.item_recharge_record, data) {
    override fun convert(helper: BaseViewHolder, item: RecordData) {
        // The amount is shown with a leading "+" and a trailing "元", so 50 becomes "+50元".
        // createTime is turned into text by DateUtils.getDetailDay.
        helper.setText(R.id.recharge_equipment_name, item.eqName)
                .setText(R.id.recharge_money, "+" + item.money + "元")
                .setText(R.id.recharge_time_tv, DateUtils.getDetailDay(item.createTime))
    }

}
