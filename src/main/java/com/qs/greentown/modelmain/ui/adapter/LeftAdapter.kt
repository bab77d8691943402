/*
 * Binds DatOutBean rows that show monitorAreaName, and marks the selected row by its background
 * and text color.
 */
package com.qs.greentown.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.DatOutBean

class LeftAdapter(data: MutableList<DatOutBean>?) : BaseQuickAdapter<DatOutBean, BaseViewHolder>(R.layout.item_left_adapter, data) {
    override fun convert(viewHolder: BaseViewHolder, item: DatOutBean) {
        viewHolder.setText(R.id.area_tv,item.monitorAreaName)
        // Any lif_selected other than the empty string draws the grey selected style. Both
        // branches set the background and the text color, so a recycled row is fully reset.
        if (item.lif_selected != "") {
            viewHolder.setBackgroundRes(R.id.left_outlayout, R.color.select_grey)
            viewHolder.setTextColor(R.id.area_tv, mContext.resources.getColor(R.color.select_textColor))
        }else{
            viewHolder.setBackgroundRes(R.id.left_outlayout, R.color.white)
            viewHolder.setTextColor(R.id.area_tv, mContext.resources.getColor(R.color.black))

        }
    }
}
