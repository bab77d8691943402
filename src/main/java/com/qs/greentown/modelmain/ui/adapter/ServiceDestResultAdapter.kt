/*
 * Builds one result card per department dispatch: the responsible admin, a status badge and time
 * chosen by odStatus, and a call button. A nested worker list, the feedback text and a
 * three-column picture grid appear only when the item has that data. The nested lists get new
 * adapters on every bind.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.DateUtils
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.DS
import com.syrira.greentown.mvpbase.utils.BaseUtils

/**
 * 服务处理结果：每个部门派发一行，内容与详情页首条派发卡片相同（负责人、状态、时间、处理人、反馈、图片）。
 */
class ServiceDestResultAdapter(data: List<DS>?) : BaseQuickAdapter<DS, BaseViewHolder>(R.layout.item_service_dest_result, data) {

    override fun convert(viewHolder: BaseViewHolder, item: DS) {
        viewHolder.setText(R.id.tv_dispatch_name, item.odAdminName)
        // Statuses 1 to 3 show the dispatch time from odCreateTime.
        when (item.odStatus) {
            1 -> viewHolder.setText(R.id.tv_dispatch_state, "待处理")
                .setBackgroundRes(R.id.tv_dispatch_state, R.drawable.shape_order_unhandle)
                .setText(R.id.tv_dispatch_time, "派发时间：" + DateUtils.getYearMonthDayHourMinute(item.odCreateTime))
            2 -> viewHolder.setText(R.id.tv_dispatch_state, "处理中")
                .setBackgroundRes(R.id.tv_dispatch_state, R.drawable.shape_order_handling)
                .setText(R.id.tv_dispatch_time, "派发时间：" + DateUtils.getYearMonthDayHourMinute(item.odCreateTime))
            3 -> viewHolder.setText(R.id.tv_dispatch_state, "待确认")
                .setBackgroundRes(R.id.tv_dispatch_state, R.drawable.shape_order_wait_ack)
                .setText(R.id.tv_dispatch_time, "派发时间：" + DateUtils.getYearMonthDayHourMinute(item.odCreateTime))
            // For status 4, depIsConfirm picks the wording: true shows 已确认 and 确认时间 followed by
            // the formatted odUpdateTime, false shows 已完成 and 完成时间.
            4 -> viewHolder.setText(R.id.tv_dispatch_state, if (item.depIsConfirm) "已确认" else "已完成")
                .setBackgroundRes(R.id.tv_dispatch_state, R.drawable.shape_order_finished)
                .setText(R.id.tv_dispatch_time, (if (item.depIsConfirm) "确认时间：" else "完成时间：") +
                        DateUtils.getYearMonthDayHourMinute(item.odUpdateTime))
        }
        viewHolder.getView<TextView>(R.id.tv_dispatch_call).clickWithTrigger {
            BaseUtils.Call(item.odAdminPhone, mContext)
        }

        // Rows are recycled, so each section is shown or hidden from this item's data alone.
        val rvWorker = viewHolder.getView<RecyclerView>(R.id.rv_dispatch_worker)
        if (item.orderPersonList.isNotEmpty()) {
            rvWorker.visibility = View.VISIBLE
            // A new ServiceDestWorkerAdapter over a fresh copy of the person list is set on every
            // bind.
            rvWorker.adapter = ServiceDestWorkerAdapter(item.orderPersonList.toMutableList())
        } else {
            rvWorker.visibility = View.GONE
        }

        // One visibility drives both the label and the text, so null or empty feedback hides both.
        val feedbackVisibility = if (item.odFeedback.isNullOrEmpty()) View.GONE else View.VISIBLE
        viewHolder.getView<TextView>(R.id.tv_dispatch_des_tip).visibility = feedbackVisibility
        viewHolder.getView<TextView>(R.id.tv_dispatch_des).visibility = feedbackVisibility
        // Null becomes an empty string, so the text view never keeps the previous row's feedback.
        viewHolder.setText(R.id.tv_dispatch_des, item.odFeedback ?: "")

        val rvImg = viewHolder.getView<RecyclerView>(R.id.rv_dispatch_img)
        val imgUrl = item.odImgUrl
        if (imgUrl.isNullOrEmpty()) {
            rvImg.visibility = View.GONE
        } else {
            rvImg.visibility = View.VISIBLE
            // The layout manager is replaced on each bind, three columns wide.
            rvImg.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            // odImgUrl holds comma-separated paths, so "a.jpg,b.jpg" gives two cells.
            rvImg.adapter = OrderHandleImgAdapter(imgUrl.split(","))
        }
    }
}
