/*
 * Shows each AssessProjectData name as a tag chip whose look follows its isSelected flag.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.AssessProjectData

class AddAssessAdapter(data: MutableList<AssessProjectData>?) :
    BaseQuickAdapter<AssessProjectData, BaseViewHolder>(R.layout.item_add_assess, data) {

    override fun convert(viewHolder: BaseViewHolder, item: AssessProjectData) {
        viewHolder.setText(R.id.tv_type,item.assessProjectName)
        // Both branches set the background and text colour, so a recycled chip never keeps the
        // other state's style. A change to the flag shows only after the row is rebound, for
        // example after a notify call.
        if(item.isSelected){
            viewHolder.setBackgroundRes(R.id.tv_type, R.drawable.shape_166eff_line_15)
                .setTextColor(R.id.tv_type, Color.parseColor("#166EFF"))
        }else{
            viewHolder.setBackgroundRes(R.id.tv_type, R.drawable.shape_cc_line_15)
                .setTextColor(R.id.tv_type, Color.parseColor("#ff666666"))
        }
    }

}
