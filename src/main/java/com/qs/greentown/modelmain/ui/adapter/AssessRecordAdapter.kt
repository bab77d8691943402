/*
 * Binds each daily assessment record to a row with company, item name, bonus or deduction label,
 * signed score and creation time.
 */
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

    /**
     * Any type other than 1 counts as a deduction, so type 2 with score 5 shows 减分项 and -5.
     */
    override fun convert(viewHolder: BaseViewHolder, item: AssessDailyRecord) {
        // As on the record detail: only type 1 is a bonus item.
        viewHolder.setText(R.id.companyName, item.companyName)
            .setText(R.id.assess_item_name, item.assessItemName)
            .setText(R.id.item_type_show, if (item.assessItemType == 1) "加分项" else "减分项")
            .setText(R.id.score_num, (if (item.assessItemType == 1) "+" else "-") + item.assessItemScore)
            .setText(R.id.record_creatTime, item.assessDailyRecordCreateTime)
    }
}
