/*
 * Draws each approval record as one step of a vertical timeline: a circle icon, a line toward the
 * next step, a name and, where reached, the time, result and opinion. The applicant step, reviewed
 * steps and pending steps each set their own visibility and colors. Rows are recycled, so each
 * branch must set every view it relies on. Comparing the row position with the data size decides
 * whether a trailing line is drawn.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.DateUtils
import com.syrira.greentown.mvpbase.model.bean.ApprovalRecordVOBean

class FieldExamineProcessAdapter(data: MutableList<ApprovalRecordVOBean>?) : BaseQuickAdapter<ApprovalRecordVOBean,BaseViewHolder>(R.layout.item_field_examine_process, data){

    override fun convert(viewHolder: BaseViewHolder, item: ApprovalRecordVOBean) {
        val tvTimeResult = viewHolder.getView<TextView>(R.id.tvTimeAndResult)
        val tvOpinion = viewHolder.getView<TextView>(R.id.tvOpinion)
        val iv = viewHolder.getView<ImageView>(R.id.ivStateCircle)
        val lineView = viewHolder.getView<View>(R.id.lineView)
        val placeholderView = viewHolder.getView<View>(R.id.placeholderView)

        // -99 marks the applicant step, which gets a blue circle and line and the application time
        // followed by 申请. This branch always keeps the line visible, even on the last row.
        if(item.reviewProcessStep == -99) {//申请人不显示审批内容
            tvOpinion.visibility = View.GONE
            placeholderView.visibility = View.VISIBLE
            tvTimeResult.visibility = View.VISIBLE
            lineView.visibility = View.VISIBLE
            viewHolder.setText(R.id.tvName, item.applicantName)
                    .setText(R.id.tvTimeAndResult, "${DateUtils.getDetailDay(item.applicationTime)}申请")
                    .setTextColor(R.id.tvTimeAndResult,mContext.resources.getColor(R.color.FF207FF7))
            iv.setImageResource(R.drawable.oval_f0f6fd_stroke_207ff7_2_size_11)
            lineView.setBackgroundColor(mContext.resources.getColor(R.color.FF207FF7))

        }else{
            //判断 如果位置是最后一个，则圆点下不显示线条和占位View
            if (viewHolder.adapterPosition == data.size -1){
                placeholderView.visibility = View.GONE
                lineView.visibility = View.GONE
            }else{
                placeholderView.visibility = View.VISIBLE
                lineView.visibility = View.VISIBLE
            }

            // approvalRecordStatus 1 is treated as reviewed: the reviewer, review time and result
            // are shown, and the placeholder is hidden even when a line follows.
            if (item.approvalRecordStatus == 1) {
                placeholderView.visibility = View.GONE
                tvOpinion.visibility = View.VISIBLE
                tvTimeResult.visibility = View.VISIBLE
                viewHolder.setText(R.id.tvTimeAndResult, "${DateUtils.getDetailDay(item.reviewTime)}${item.reviewStateShow}")
                        .setText(R.id.tvName,item.reviewPersonName)
                // A null or empty reason shows 审批意见：无 instead.
                if (item.reviewReason != null && item.reviewReason!="") {
                    viewHolder.setText(R.id.tvOpinion,"审批意见：${item.reviewReason}")
                }else{
                    viewHolder.setText(R.id.tvOpinion,"审批意见：无")
                }


                // The result color is chosen by exact match on the display text. Approval gives
                // green text and a blue line onward; rejection gives red text, a red circle and a
                // gray line.
                if (item.reviewStateShow == "审批通过"){
                    viewHolder.setTextColor(R.id.tvTimeAndResult,mContext.resources.getColor(R.color.FF389E0D))
                    lineView.setBackgroundColor(mContext.resources.getColor(R.color.FF207FF7))
                    iv.setImageResource(R.drawable.oval_f0f6fd_stroke_207ff7_2_size_11)
                }else if (item.reviewStateShow == "审批驳回"){
                    viewHolder.setTextColor(R.id.tvTimeAndResult,mContext.resources.getColor(R.color.FFFF4D4F))
                    lineView.setBackgroundColor(mContext.resources.getColor(R.color.FFE7E7E7))
                    iv.setImageResource(R.drawable.oval_fff1f0_stroke_ff4d4f_2_size_11)
                }

            }else {
                // Steps not yet reviewed show the role instead of a person, a gray circle and a
                // gray line, and hide the time and opinion.
                viewHolder.setText(R.id.tvName, item.reviewRoleShow)//审批环节、审批人
                iv.setImageResource(R.drawable.oval_f9f9f9_stroke_d5d5d5_2_size_11)
                tvOpinion.visibility = View.GONE
                tvTimeResult.visibility = View.GONE

                lineView.setBackgroundColor(mContext.resources.getColor(R.color.FFE7E7E7))

            }
        }


    }
}
