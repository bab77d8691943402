/*
 * Shows each LabelJsonData labelName as a remark chip in the item_add_assess layout, highlighted
 * when isMarkSelected is true.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.LabelJsonData

class AddAssessRemarkAdapter(data: MutableList<LabelJsonData>?) :
    BaseQuickAdapter<LabelJsonData, BaseViewHolder>(R.layout.item_add_assess, data) {

    override fun convert(viewHolder: BaseViewHolder, item: LabelJsonData) {
        viewHolder.setText(R.id.tv_type,item.labelName)
        // The flag is read again on every bind, so a changed isMarkSelected shows only after the
        // row is rebound. Both branches reset the background and colour for recycled views.
        if(item.isMarkSelected){
            viewHolder.setBackgroundRes(R.id.tv_type, R.drawable.shape_166eff_line_15)
                .setTextColor(R.id.tv_type, Color.parseColor("#166EFF"))
        }else{
            viewHolder.setBackgroundRes(R.id.tv_type, R.drawable.shape_cc_line_15)
                .setTextColor(R.id.tv_type, Color.parseColor("#ff666666"))
        }

        var tvtype =viewHolder.getView<TextView>(R.id.tv_type)
    }

}
