/*
 * Binds the rows of second-level areas, showing each area's name and its selected state. Any
 * rif_selected value other than the empty string gives a grey background and the highlighted text
 * color, while the empty string gives white with black text.
 */
package com.qs.greentown.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.SecondList

/**
 * 右侧区域编号选中
 */
class AssessArearAdapter(data: MutableList<SecondList>?) :
    BaseQuickAdapter<SecondList, BaseViewHolder>(R.layout.item_area_select, data) {

    override fun convert(viewHolder: BaseViewHolder, item: SecondList) {
        viewHolder.setText(R.id.area_name, item.areaName)
        // For example, "1" marks the row as selected, while "" leaves it unselected.
        if (item.rif_selected != "") {
            viewHolder.setBackgroundRes(R.id.left_layout, R.color.select_grey)
            viewHolder.setTextColor(R.id.area_name, mContext.resources.getColor(R.color.select_textColor))
        } else {
            // Both branches set the background and the text color, so a recycled row never keeps
            // the look of the item it showed before.
            viewHolder.setBackgroundRes(R.id.left_layout, R.color.white)
            viewHolder.setTextColor(R.id.area_name, mContext.resources.getColor(R.color.black))
        }
    }
}
