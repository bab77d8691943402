/*
 * Binds each assessment item to its name and a checkbox that only reads the bean's if_selected
 * flag, so selection changes must update the bean and refresh the list.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.AssessItemData

/**
 * 巡检项列表，if_selected 为 "1" 的一行为选中
 */
class AssessItemAdapter(data: MutableList<AssessItemData>?) :
    BaseQuickAdapter<AssessItemData, BaseViewHolder>(R.layout.item_assess_item, data) {

    override fun convert(viewHolder: BaseViewHolder, item: AssessItemData) {
        viewHolder.setText(R.id.tv_item_name, item.assessItemName)
        // Only the exact string "1" checks the box; null or any other value leaves it unchecked.
        viewHolder.getView<CheckBox>(R.id.cb_item).isChecked = item.if_selected == "1"
    }
}
