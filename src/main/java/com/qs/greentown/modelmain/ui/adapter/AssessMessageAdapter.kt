/*
 * Fills each message row with its text and creation time, both shown exactly as the bean holds
 * them; the setText calls chain because each returns the same holder.
 */
package com.qs.greentown.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.AssessMessage

/**
 * 考核消息通知列表
 */
class AssessMessageAdapter(data: MutableList<AssessMessage>?) :
    BaseQuickAdapter<AssessMessage, BaseViewHolder>(R.layout.item_assess_message, data) {

    override fun convert(viewHolder: BaseViewHolder, item: AssessMessage) {
        viewHolder.setText(R.id.tv_message, item.assessMessageContent)
            .setText(R.id.tv_message_time, item.assessMessageCreateTime)
    }
}
