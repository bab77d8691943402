/*
 * Lists visitor names in a dialog and hides the view12 divider on the last row only.
 */
package com.qs.greentown.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.VisitorAddDialogData

class VisitorAddDialogAdapter(data: List<VisitorAddDialogData>?)
    : BaseQuickAdapter<VisitorAddDialogData, BaseViewHolder>(R.layout.item_visitor_add, data) {
    override fun convert(viewHolder: BaseViewHolder, item: VisitorAddDialogData) {
        viewHolder.setText(R.id.tv_name, item.name)
        // This check runs only when a row is bound. Appending items without rebinding the old last
        // row leaves its divider hidden.
        if (data.size - 1 == viewHolder.adapterPosition) {
            viewHolder.setVisible(R.id.view12, false)
        } else {
            viewHolder.setVisible(R.id.view12, true)
        }
    }
}
