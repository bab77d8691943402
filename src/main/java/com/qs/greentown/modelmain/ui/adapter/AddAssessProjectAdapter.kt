/*
 * Shows each AssessProjectData name as a tag chip styled from its pro_isSelected flag. It uses the
 * same item_add_assess layout and chip resources as the isSelected-based chip list.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.AssessProjectData

class AddAssessProjectAdapter(data: MutableList<AssessProjectData>?) :
    BaseQuickAdapter<AssessProjectData, BaseViewHolder>(R.layout.item_add_assess, data) {

    override fun convert(viewHolder: BaseViewHolder, item: AssessProjectData) {
        viewHolder.setText(R.id.tv_type,item.assessProjectName)
        // Selected chips get shape_166eff_line_15 with #166EFF text, and others get
        // shape_cc_line_15 with #ff666666 text. Both are set on every bind, so recycled rows are
        // reset.
        if(item.pro_isSelected){
            viewHolder.setBackgroundRes(R.id.tv_type, R.drawable.shape_166eff_line_15)
                .setTextColor(R.id.tv_type, Color.parseColor("#166EFF"))
        }else{
            viewHolder.setBackgroundRes(R.id.tv_type, R.drawable.shape_cc_line_15)
                .setTextColor(R.id.tv_type, Color.parseColor("#ff666666"))
        }

        var tvtype =viewHolder.getView<TextView>(R.id.tv_type)
    }

}
