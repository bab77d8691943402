/*
 * Shows orders of type OrderHandle1 in the item_order_handle1 row layout, including a state label.
 * The row shows the company name or a placeholder, the order type, the description and the
 * dispatch day. It maps the numeric odStatus to a text and background, and the priority name to a
 * badge color. The priority styling is the same as in OrderHandle0Adapter.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.DateUtils
import com.syrira.greentown.mvpbase.model.bean.OrderHandle1

class OrderHandle1Adapter(data: List<OrderHandle1>?) : BaseQuickAdapter<OrderHandle1, BaseViewHolder>(R.layout.item_order_handle1, data) {
    override fun convert(viewHolder: BaseViewHolder, item: OrderHandle1) {
        // A null or empty company name falls back to the "无企业名称" placeholder.
        viewHolder.setText(R.id.tvCompanyName, if (item.osCompanyName != null && item.osCompanyName != "") "企业名称：" + item.osCompanyName else "无企业名称")
                .setText(R.id.tvServiceType, item.orderTypeName)
                .setText(R.id.tv_des, "情况描述：" + item.osDescription)
                .setText(R.id.tv_time, DateUtils.getDetailDay(item.odCreateTime) + " 派发")
        // Statuses 1 to 5 map to pending, in progress, awaiting confirmation, completed and
        // cancelled; any other value leaves tv_state as it was last bound.
        when (item.odStatus) {
            1 -> viewHolder.setText(R.id.tv_state, "待处理").setBackgroundRes(R.id.tv_state, R.drawable.shape_order_unhandle)
            2 -> viewHolder.setText(R.id.tv_state, "处理中").setBackgroundRes(R.id.tv_state, R.drawable.shape_order_handling)
            3 -> viewHolder.setText(R.id.tv_state, "待确认").setBackgroundRes(R.id.tv_state, R.drawable.shape_order_wait_ack)
            4 -> viewHolder.setText(R.id.tv_state, "已完成").setBackgroundRes(R.id.tv_state, R.drawable.shape_order_finished)
            5 -> viewHolder.setText(R.id.tv_state, "已取消").setBackgroundRes(R.id.tv_state, R.drawable.bg_cecece_radius_11_5)
        }
        val tvPriority = viewHolder.getView<TextView>(R.id.tvPriority)
        tvPriority.setText(item.odPriorityName)
        // The badge style is chosen by exact label text; an unmatched name keeps the previous
        // color and background.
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
