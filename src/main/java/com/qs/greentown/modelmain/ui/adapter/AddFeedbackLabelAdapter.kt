/*
 * Renders each FeedbackTypesData as a selectable feedback type label in item_add_feedback_label,
 * showing feedbackTypeName with a style that follows isSelected.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.base.FeedbackTypesData

/**
 * 添加反馈类型
 */
class AddFeedbackLabelAdapter(data: MutableList<FeedbackTypesData>?) :
    BaseQuickAdapter<FeedbackTypesData, BaseViewHolder>(R.layout.item_add_feedback_label, data) {

    override fun convert(viewHolder: BaseViewHolder, item: FeedbackTypesData) {
        viewHolder.setText(R.id.tvType,item.feedbackTypeName)
        val tvtype =viewHolder.getView<TextView>(R.id.tvType)
        // Selected labels use FF00B87A text on the stroke_42ab4a background, and unselected ones
        // use FF777777 text on bg_d8dfe4_radius_2. Setting both on each bind stops recycled labels
        // from keeping the previous state.
        if(item.isSelected){
            tvtype.setTextColor(mContext.resources.getColor(R.color.FF00B87A))
            tvtype.setBackgroundResource(R.drawable.bg_ffffff_radius_2_stroke_42ab4a_1)
        }else{
            tvtype.setTextColor(mContext.resources.getColor(R.color.FF777777))
            tvtype.setBackgroundResource(R.drawable.bg_d8dfe4_radius_2)
        }

    }

}
