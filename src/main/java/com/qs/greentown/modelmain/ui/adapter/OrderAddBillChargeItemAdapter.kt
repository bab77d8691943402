/*
 * Renders each charge item as a pill whose look follows the item's isSelected flag. Selection
 * state lives in the data, so the list must be refreshed after it changes.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.OrderAddBillData

class OrderAddBillChargeItemAdapter(data: MutableList<OrderAddBillData>?) : BaseQuickAdapter<OrderAddBillData, BaseViewHolder>(R.layout.item_order_add_bill_charge_item, data) {
    override fun convert(viewHolder: BaseViewHolder, item: OrderAddBillData) {
        val tvChargeName = viewHolder.getView<TextView>(R.id.tvChargeName)
        tvChargeName.text = item.name
        // Selected items get a blue pill with white text, the rest a pale pill with dark text.
        // Both branches set the background and the colour so recycled rows never mix the two
        // styles.
        if (item.isSelected){
            tvChargeName.setBackgroundResource(R.drawable.bg_108bff_radius_18)
            tvChargeName.setTextColor(mContext.resources.getColor(R.color.FFFFFFFF))
        }else{
            tvChargeName.setBackgroundResource(R.drawable.bg_f0f5fa_radius_18)
            tvChargeName.setTextColor(mContext.resources.getColor(R.color.FF333333))
        }
    }
}
