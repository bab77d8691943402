/*
 * Renders a selectable list of DataInnerBean names, where the row's background and text color
 * reflect whether the item is marked selected.
 */
package com.qs.greentown.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.DataInnerBean

class RightAdapter(data: List<DataInnerBean>?) : BaseQuickAdapter<DataInnerBean, BaseViewHolder>(R.layout.item_right_adapter, data) {
    override fun convert(viewHolder: BaseViewHolder, item: DataInnerBean) {
        viewHolder.setText(R.id.area_inner_tv, item.getName())

        // Any value other than the empty string counts as selected. Both branches set the
        // background and the text color, so a recycled row is fully restyled.
        if (item.getRif_selected() != "") {
            viewHolder.setBackgroundRes(R.id.right_outlayout, R.color.deep_select_grey)
            viewHolder.setTextColor(R.id.area_inner_tv, mContext.getResources().getColor(R.color.select_textColor))
        } else {
            viewHolder.setBackgroundRes(R.id.right_outlayout, R.color.noselect_grey)
            viewHolder.setTextColor(R.id.area_inner_tv, mContext.getResources().getColor(R.color.black))
        }
    }
}
