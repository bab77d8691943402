/*
 * Binds service orders into rows showing the type, description, submit time, a colored status
 * label and how the order was submitted. The company name view in the shared item_order_handle1
 * layout is always hidden here, and the submit-method view is always made visible.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.DateUtils
import com.syrira.greentown.mvpbase.model.bean.ServiceDest

class ServiceDestAdapter(data: List<ServiceDest>?) : BaseQuickAdapter<ServiceDest, BaseViewHolder>(R.layout.item_order_handle1, data) {
    override fun convert(viewHolder: BaseViewHolder, item: ServiceDest) {
        viewHolder.setText(R.id.tvServiceType, item.osTypeName)
                .setText(R.id.tv_des, item.osDescription)
                .setText(R.id.tv_time, DateUtils.getDetailDay(item.osCreateTime) + " 提交")
                .setVisible(R.id.tv_submit_method, true)
        // The company name is hidden on every bind, so the view never shows in this list even on
        // reused rows.
        val tvCom = viewHolder.getView<TextView>(R.id.tvCompanyName)
        tvCom.visibility = View.GONE
        // Statuses 1 to 5 each set a label and a matching background. For any other value, neither
        // the text nor the background of tv_state is touched.
        when (item.osStatus) {
            1 -> viewHolder.setText(R.id.tv_state, "待处理")
                    .setBackgroundRes(R.id.tv_state, R.drawable.shape_order_unhandle)
            2 -> viewHolder.setText(R.id.tv_state, "处理中")
                    .setBackgroundRes(R.id.tv_state, R.drawable.shape_order_handling)
            3 -> viewHolder.setText(R.id.tv_state, "待确认")
                    .setBackgroundRes(R.id.tv_state, R.drawable.shape_order_wait_ack)
            4 -> viewHolder.setText(R.id.tv_state, "已完成")
                    .setBackgroundRes(R.id.tv_state, R.drawable.shape_order_finished)
            5 -> viewHolder.setText(R.id.tv_state, "已取消")
                    .setBackgroundRes(R.id.tv_state, R.drawable.bg_cecece_radius_11_5)
        }
        // Origin 1 and 2 set the submit-method text. Any other value clears the text, so a
        // recycled row shows nothing from the previous item.
        when (item.osOrigin) {
            1 -> viewHolder.setText(R.id.tv_submit_method, "微信提交")
            2 -> viewHolder.setText(R.id.tv_submit_method, "后台添加")
            else -> viewHolder.setText(R.id.tv_submit_method, "")
        }
    }
}
