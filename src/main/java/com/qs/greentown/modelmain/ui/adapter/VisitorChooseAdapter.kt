/*
 * Binds each VisitorData into the shared item_company row, showing only userName in tv_name; no
 * click handling is set up here.
 */
package com.qs.greentown.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.VisitorData

class VisitorChooseAdapter(data: MutableList<VisitorData>?)
    : BaseQuickAdapter<VisitorData, BaseViewHolder>(R.layout.item_company, data) {
    override fun convert(viewHolder: BaseViewHolder, item: VisitorData) {
        viewHolder.setText(R.id.tv_name, item.userName)
    }
}
