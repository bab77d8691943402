/*
 * Renders each BuildProList as a row in the left-hand area list, showing areaName and highlighting
 * any row whose lif_selected holds text.
 */
package com.qs.greentown.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.BuildProList

/**
 * 左侧分类选中
 */
class AssessAreaAdapter(data: MutableList<BuildProList>?) :
    BaseQuickAdapter<BuildProList, BaseViewHolder>(R.layout.item_area_select, data) {

    override fun convert(viewHolder: BaseViewHolder, item: BuildProList) {

        viewHolder.setText(R.id.area_name,item.areaName)
        // Any lif_selected other than the empty string marks the row as selected, giving a
        // select_grey background and select_textColor text. An empty string gives a white row with
        // black text.
        if (item.lif_selected!="") {
            viewHolder.setBackgroundRes(R.id.left_layout,R.color.select_grey)
            viewHolder.setTextColor(
                R.id.area_name, mContext.resources.getColor(R.color.select_textColor)
            )
        } else {
            viewHolder.setBackgroundRes(R.id.left_layout,R.color.white)
            viewHolder.setTextColor(
                R.id.area_name, mContext.resources.getColor(R.color.black)
            )
        }
    }

}
