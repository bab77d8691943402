/*
 * Lists the booked time slots in an approval detail, one row per FieldSelectItem showing its start
 * and end joined by a hyphen.
 */
package com.qs.greentown.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.FieldSelectItem

class FieldExamineDetailTimeAdapter(data: MutableList<FieldSelectItem>) : BaseQuickAdapter<FieldSelectItem, BaseViewHolder>(R.layout.item_field_examine_detail_time, data) {
    override fun convert(viewHolder: BaseViewHolder, item: FieldSelectItem) {
        // For example, a start of 09:00 and an end of 10:00 show as 09:00-10:00.
        viewHolder.setText(R.id.tvTime,"${item.appStartTime}-${item.appEndTime}")
    }
}
