/*
 * Fills one bill-detail row per BillDetail with the item name, unit price and quantity from
 * item_property_service_bill_detail.
 */
package com.qs.greentown.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.BillDetail

/**
 *  物业账单详情
 */
class PropertyServiceBillDetailAdapter(data: List<BillDetail>?) : BaseQuickAdapter<BillDetail, BaseViewHolder>(R.layout.item_property_service_bill_detail, data) {
    override fun convert(viewHolder: BaseViewHolder, item: BillDetail) {
        // The string templates turn each field into text, so numeric fields appear in their
        // default string form without any formatting.
        viewHolder.setText(R.id.tvName, "${item.itemName}")
                .setText(R.id.tvPrice, "${item.itemPrice}")
                .setText(R.id.tvAmount, "${item.itemNumber}")
    }
}
