/*
 * Binds one handler entry of a service order into a row with name, status badge, time line, a
 * collapsible feedback panel and a call button. Each bind resets the panel to collapsed. A tap on
 * the toggle row then flips it by checking the toggle label. On expand it fills the message and an
 * image grid, from the closing fields when status is 4 and from the feedback fields otherwise. The
 * status checks that follow decide whether the toggle row is shown at all, and the status 4 block
 * runs after the when.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.DateUtils
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.OrderPerson
import com.syrira.greentown.mvpbase.utils.BaseUtils

/**
 * @Description: 服务目的地处理人列表适配器
 */
class ServiceDestWorkerAdapter : BaseQuickAdapter<OrderPerson, BaseViewHolder> {

    /**
     * Rows inflate item_service_dest_worker, and the given list becomes the adapter's data.
     */
    constructor(data: MutableList<OrderPerson>) : super(R.layout.item_service_dest_worker, data)

    override fun convert(viewHolder: BaseViewHolder, item: OrderPerson) {

        viewHolder.setText(R.id.tv_operator_name, item.opDealUserName)

        val resultCtl = viewHolder.getView<ConstraintLayout>(R.id.resultCtl)
        val tvMsg=viewHolder.getView<TextView>(R.id.tvMsg)
        val imgRlv=viewHolder.getView<RecyclerView>(R.id.imgRlv)

        val lookCtl=viewHolder.getView<ConstraintLayout>(R.id.lookCtl)
        val tvLookMsg=viewHolder.getView<TextView>(R.id.tvLookMsg)
        val ivArrow=viewHolder.getView<ImageView>(R.id.ivArrow)
        // The label, arrow and panel are reset on every bind because row views are reused, so a
        // reused row would otherwise show the expanded state left from another item.
        tvLookMsg.text="查看处理反馈信息"
        ivArrow.setImageResource(R.mipmap.ic_arrow_black_down)
        resultCtl.visibility=View.GONE
        lookCtl.clickWithTrigger {

            // The expanded state is kept only in the label text, so any text other than the
            // collapsed label counts as expanded and the tap collapses the panel.
            if(tvLookMsg.text.toString()=="查看处理反馈信息"){
                tvLookMsg.text="收起"
                ivArrow.setImageResource(R.mipmap.ic_arrow_black_up)
                resultCtl.visibility=View.VISIBLE
                // Status 4 shows the shut-down reason and its images. Every other status shows
                // opFeedback and opImgUsrl.
                if(item.opStatus==4){
                    tvMsg.text=item.opShutDownReason
                    // A null or empty image string hides the grid, so a reason with no pictures
                    // shows only text.
                    if(item.opShutDownImg==null||item.opShutDownImg==""){
                        imgRlv.visibility=View.GONE
                    }else{
                        imgRlv.visibility=View.VISIBLE
                        var layoutManager =
                            StaggeredGridLayoutManager(
                                3,
                                StaggeredGridLayoutManager.VERTICAL
                            )
                        // The string holds comma-separated image entries, so "a.jpg,b.jpg" gives
                        // two cells in the three-column grid. A new layout manager and
                        // OrderHandleImgAdapter are built on each expand.
                        var imgList = item.opShutDownImg.split(",")
                        var adapter= OrderHandleImgAdapter(imgList)
                        imgRlv.layoutManager = layoutManager
                        imgRlv.adapter = adapter
                    }
                }else{
                    tvMsg.text=item.opFeedback
                    if(item.opImgUsrl==null||item.opImgUsrl==""){
                        imgRlv.visibility=View.GONE
                    }else{
                        imgRlv.visibility=View.VISIBLE
                        var layoutManager =
                            StaggeredGridLayoutManager(
                                3,
                                StaggeredGridLayoutManager.VERTICAL
                            )
                        var imgList = item.opImgUsrl.split(",")
                        var adapter= OrderHandleImgAdapter(imgList)
                        imgRlv.layoutManager = layoutManager
                        imgRlv.adapter = adapter
                    }
                }
            }else{
                tvLookMsg.text="查看处理反馈信息"
                ivArrow.setImageResource(R.mipmap.ic_arrow_black_down)
                resultCtl.visibility=View.GONE
            }
        }

        // Status 1 shows the dispatch time from opCreateTime, and status 2 shows the finish time
        // from opFinishTime. In both cases the toggle row appears only when opFeedback is
        // non-empty.
        when (item.opStatus) {
            1 -> {
                viewHolder.setText(R.id.tv_operator_state, "处理中")
                    .setBackgroundRes(
                        R.id.tv_operator_state,
                        R.drawable.shape_order_handling
                    )
                    .setText(
                        R.id.tv_operator_time,
                        "派发时间：" + DateUtils.getYearMonthDayHourMinute(item.opCreateTime)
                    )
                if(item.opFeedback!=null&&item.opFeedback!=""){
                    lookCtl.visibility=View.VISIBLE
                }else{
                    lookCtl.visibility=View.GONE
                }
            }
            2 -> {
                viewHolder.setText(R.id.tv_operator_state, "已完成")
                    .setBackgroundRes(
                        R.id.tv_operator_state,
                        R.drawable.shape_order_finished
                    )
                    .setText(
                        R.id.tv_operator_time,
                        "完成时间：" + DateUtils.getYearMonthDayHourMinute(item.opFinishTime)
                    )
                if(item.opFeedback!=null&&item.opFeedback!=""){
                    lookCtl.visibility=View.VISIBLE
                }else{
                    lookCtl.visibility=View.GONE
                }
            }
            else -> {
            }
        }

        //已关闭
        if(item.opStatus==4){
            // Status 4 passes through the when's empty else and is styled here, with opFinishTime
            // as the close time. The toggle row depends on opShutDownReason, which is the text the
            // panel shows for this status.
            viewHolder.setText(R.id.tv_operator_state, "已关闭")
                .setBackgroundRes(
                    R.id.tv_operator_state,
                    R.drawable.bg_cecece_radius_11_5
                )
                .setText(
                    R.id.tv_operator_time,
                    "关闭时间：" + DateUtils.getYearMonthDayHourMinute(item.opFinishTime)
                )

            if(item.opShutDownReason!=null&&item.opShutDownReason!=""){
                lookCtl.visibility=View.VISIBLE
            }else{
                lookCtl.visibility=View.GONE
            }

        }

        // A tap on the phone icon passes opDealUserPhone and the adapter context to
        // BaseUtils.Call.
        viewHolder.getView<ImageView>(R.id.iv_operator_phone).setOnClickListener {
            // 电话
            BaseUtils.Call(item.opDealUserPhone, mContext)
        }
    }
}
