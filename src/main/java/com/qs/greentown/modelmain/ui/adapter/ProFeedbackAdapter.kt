/*
 * Lists the user's product feedback entries with title, content, formatted time, type description
 * and a processing badge whose text and background depend on feedState.
 */
package com.qs.greentown.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.DateUtils
import com.syrira.greentown.mvpbase.model.bean.ProFeedback

class ProFeedbackAdapter(data: List<ProFeedback>?): BaseQuickAdapter<ProFeedback,BaseViewHolder>(R.layout.item_pro_feedback,data) {
    override fun convert(viewHolder: BaseViewHolder, item: ProFeedback) {
        viewHolder.setText(R.id.tv_pro_title,item.feedTitle)
            .setText(R.id.tv_pro_detail,item.feedContent)
            .setText(R.id.tv_time,DateUtils.getYearMonthDayHourMinute(item.feedTime))
            .setText(R.id.tv_type,item.feedTypeDes)

        // Only feedState 1 counts as in progress. Every other value, including unknown codes,
        // shows the handled label and grey background.
        if (item.feedState == 1){
            viewHolder.setText(R.id.tv_result,"正在处理")
                .setBackgroundRes(R.id.tv_result,R.drawable.shape_blue_11)
        }else{
            viewHolder.setText(R.id.tv_result,"已处理")
                .setBackgroundRes(R.id.tv_result,R.drawable.shape_grey_11)
        }
    }
}
