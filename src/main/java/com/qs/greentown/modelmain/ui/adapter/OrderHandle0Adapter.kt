/*
 * Shows orders of type OrderHandle0 in the item_order_handle1 row layout, with the state label
 * hidden. The row shows the company name or a placeholder, the service type, the description and
 * the creation day followed by "派发" (dispatched). A priority badge gets a color and background
 * chosen by matching the priority name text.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.DateUtils
import com.syrira.greentown.mvpbase.model.bean.OrderHandle0

class OrderHandle0Adapter(data: List<OrderHandle0>?) : BaseQuickAdapter<OrderHandle0, BaseViewHolder>(R.layout.item_order_handle1, data) {
    override fun convert(viewHolder: BaseViewHolder, item: OrderHandle0) {
        // A null or empty company name shows "无企业名称" (no company name) instead of the prefixed
        // name.
        viewHolder.setText(R.id.tvCompanyName, if (item.osCompanyName != null && item.osCompanyName != "") "企业名称：" + item.osCompanyName else "无企业名称")
                .setText(R.id.tvServiceType, item.opTypeName)
                .setText(R.id.tv_des, "情况描述：" + item.osDescription)
                .setText(R.id.tv_time, DateUtils.getDetailDay(item.opCreateTime) + " 派发")
                .setVisible(R.id.tv_state, false)
        val tvPriority = viewHolder.getView<TextView>(R.id.tvPriority)
        tvPriority.setText(item.odPriorityName)
        // Matches the exact labels for very urgent, urgent, high, medium and low; any other name
        // sets the text but keeps whatever color and background the view already had.
        if (item.odPriorityName == "非常紧急") {
            tvPriority.setTextColor(mContext.resources.getColor(R.color.FFFF7878))
            tvPriority.setBackgroundResource(R.drawable.bg_ffe6e6_radius_2_stroke_ff7878_0_5)
        } else if (item.odPriorityName == "紧急") {
            tvPriority.setTextColor(mContext.resources.getColor(R.color.FFFF8B4D))
            tvPriority.setBackgroundResource(R.drawable.bg_ffefe6_radius_2_stroke_ff8d4b_0_5)
        } else if (item.odPriorityName == "高") {
            tvPriority.setTextColor(mContext.resources.getColor(R.color.FF0AD9B0))
            tvPriority.setBackgroundResource(R.drawable.bg_e4ffe5_radius_2_stroke_00d714_0_5)
        } else if (item.odPriorityName == "中") {
            tvPriority.setTextColor(mContext.resources.getColor(R.color.FF5AA8FF))
            tvPriority.setBackgroundResource(R.drawable.bg_ebf3ff_radius_2_stroke_5aa8ff_0_5)
        } else if (item.odPriorityName == "低") {
            tvPriority.setTextColor(mContext.resources.getColor(R.color.FF666666))
            tvPriority.setBackgroundResource(R.drawable.bg_f7f7f7_radius_2_stroke_cccccc_0_5)
        }
    }

}
