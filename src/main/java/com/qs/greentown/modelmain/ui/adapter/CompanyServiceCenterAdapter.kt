/*
 * Binds each CompanyServiceCenter record into an item_company_service_center row. Each row shows
 * the order type name, the description, a formatted submit time and a coloured state badge chosen
 * from odStatus. The evaluate view is registered for child clicks on every row, but it is shown
 * only for completed records.
 */
package com.qs.greentown.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.DateUtils
import com.syrira.greentown.mvpbase.model.bean.CompanyServiceCenter

class CompanyServiceCenterAdapter(data: MutableList<CompanyServiceCenter>?) : BaseQuickAdapter<CompanyServiceCenter, BaseViewHolder>(R.layout.item_company_service_center, data) {
    override fun convert(viewHolder: BaseViewHolder, item: CompanyServiceCenter) {
        viewHolder.setText(R.id.tv_service_name, item.orderTypeName)
                .setText(R.id.tv_service_desc, item.odDescription)
                .setText(R.id.tv_service_time, DateUtils.getDetailDay(item.odCreateTime) + " 提交")
                .addOnClickListener(R.id.tv_service_evaluate)
        // Statuses outside 1–4 match no branch, so the state badge and the evaluate visibility
        // keep whatever a recycled holder last had.
        when (item.odStatus) {
            1 -> {
                viewHolder.setText(R.id.tv_service_state, "待处理")
                        .setBackgroundRes(R.id.tv_service_state, R.drawable.shape_ff6363_9)
                        .setVisible(R.id.tv_service_evaluate, false)
            }
            // Statuses 2 and 3 share one in-progress badge.
            2, 3 -> {
                viewHolder.setText(R.id.tv_service_state, "处理中")
                        .setBackgroundRes(R.id.tv_service_state, R.drawable.shape_5aa8ff_9)
                        .setVisible(R.id.tv_service_evaluate, false)
            }
            // Evaluate is visible only when isComment is 0; for example, odStatus 4 with isComment
            // 1 keeps it hidden.
            4 -> {
                viewHolder.setText(R.id.tv_service_state, "已完成")
                        .setBackgroundRes(R.id.tv_service_state, R.drawable.shape_17c930_9)
                        .setVisible(R.id.tv_service_evaluate, item.isComment == 0)
            }
        }
    }
}
