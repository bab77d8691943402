package com.qs.greentown.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.AssessDailyRecord

/**
 * 考核记录列表
 */
class AssessRecordAdapter(data: MutableList<AssessDailyRecord>?) :
    BaseQuickAdapter<AssessDailyRecord, BaseViewHolder>(R.layout.item_assess_record, data) {

    override fun convert(viewHolder: BaseViewHolder, item: AssessDailyRecord) {
        viewHolder.setText(R.id.tv_record, "考核记录 " + item.recordId)
    }
}
