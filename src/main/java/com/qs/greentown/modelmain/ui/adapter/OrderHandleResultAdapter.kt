/*
 * Fills one row for each employee handling a work order. Each row shows a portrait chosen by the
 * adapter-wide distribute value, the employee's name and dispatch time, a status badge, a call
 * button, and optional text and images. Status 4 (closed) switches the text and images to the
 * shutdown fields; every other status uses the feedback fields. Images arrive as one
 * comma-separated string, which is split and passed to a nested OrderHandleImgAdapter in a
 * three-column staggered grid.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.DateUtils
import com.syrira.greentown.mvpbase.model.bean.OrderHandleEmployee
import com.syrira.greentown.mvpbase.utils.BaseUtils

/**
 * description 工单详情 页面 经办员工 填充
 */
class OrderHandleResultAdapter(data: List<OrderHandleEmployee>?, val distribute: Int) :
    BaseQuickAdapter<OrderHandleEmployee, BaseViewHolder>(R.layout.item_order_handle_detail1_result, data) {

    /**
     * distribute is fixed for the whole adapter, so every row gets the same portrait whatever the
     * item.
     */
    override fun convert(viewHolder: BaseViewHolder, item: OrderHandleEmployee) {
        //distribute为2时显示管理员头像，否则显示员工头像
        val des=if(distribute == 2){
            R.drawable.order_manager
        } else {
            R.drawable.order_worker
        }
        viewHolder.setImageResource(R.id.iv_operator_portrait, des)
            .setText(R.id.tv_operator_name,item.depStaffName)
            .setText(R.id.tv_operator_time,"派发时间：" + DateUtils.getYearMonthDayHourMinute(item.opCreateTime))

        val iv_phone=viewHolder.getView<ImageView>(R.id.iv_operator_phone)

        //按状态设置状态文本和背景
        when(item.opStatus){
            // Status codes are 0 not yet accepted, 1 processing, 2 completed and 4 closed. Each
            // branch sets both the badge text and its background drawable.
            0->{
                viewHolder.setText(R.id.tv_operator_state, "未接单")
                    .setBackgroundRes(R.id.tv_operator_state, R.drawable.bg_ff2e2e_radius_9)
            }
            1->{
                viewHolder.setText(R.id.tv_operator_state, "处理中")
                    .setBackgroundRes(R.id.tv_operator_state, R.drawable.shape_order_detail_handling)

            }
            2->{
                viewHolder.setText(R.id.tv_operator_state, "已完成")
                    .setBackgroundRes(R.id.tv_operator_state, R.drawable.shape_order_detail_finished)

            }
            4->{
                viewHolder.setText(R.id.tv_operator_state, "已关闭")
                    .setBackgroundRes(R.id.tv_operator_state, R.drawable.bg_c3c3c3_radius_9)
            }
        }

        //点击拨打电话
        iv_phone.setOnClickListener {
            // The number comes from the item captured at bind time, so a recycled row dials the
            // number of the item it currently shows.
            BaseUtils.Call(item.depStaffPhone, mContext)
        }
        //处理文本展示逻辑判断，处理提交时 显示 opFeedback, 关闭时 显示 shutDownReason
        if(item.opStatus==4){
            // Null and empty both hide the description. The other branch re-shows it explicitly
            // because a recycled row may have been hidden by an earlier item.
            if(item.shutDownReason==null||item.shutDownReason==""){
                viewHolder.getView<TextView>(R.id.tv_operator_des).visibility=View.GONE
            }else{
                viewHolder.setVisible(R.id.tv_operator_des,true)
                    .setText(R.id.tv_operator_des,item.shutDownReason)
            }
        }else{
            if(item.opFeedback==null||item.opFeedback==""){
                viewHolder.getView<TextView>(R.id.tv_operator_des).visibility=View.GONE
            }else{
                viewHolder.setVisible(R.id.tv_operator_des,true)
                    .setText(R.id.tv_operator_des,item.opFeedback)
            }
        }
        //处理图片展示逻辑判断，处理提交时 显示 opImgUsrl, 关闭时 显示 shutDownImg
        if(item.opStatus==4){
            // Null and empty mean no images. For example, "a.jpg,b.jpg" splits into two paths and
            // gives two grid cells on one three-column row.
            if(item.shutDownImg==null||item.shutDownImg=="" ||item.shutDownImg.isEmpty()){
                viewHolder.getView<RecyclerView>(R.id.rv_operator_img).visibility=View.GONE
            }else{
                viewHolder.setVisible(R.id.rv_operator_img,true)
                val imgRecyclerView:RecyclerView=viewHolder.getView(R.id.rv_operator_img)
                // A new layout manager and adapter are created on every bind, replacing whatever
                // the recycled row's grid held before.
                val mLayoutManager= StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
                //多张图片地址以","分隔
                val types=item.shutDownImg.split(",")
                val mAdapter=OrderHandleImgAdapter(types)
                imgRecyclerView.layoutManager=mLayoutManager
                imgRecyclerView.adapter=mAdapter

            }
        }else{
            // This mirrors the closed branch but reads the feedback image string opImgUsrl.
            if(item.opImgUsrl==null||item.opImgUsrl=="" ||item.opImgUsrl.isEmpty()){
                viewHolder.getView<RecyclerView>(R.id.rv_operator_img).visibility=View.GONE
            }else{
                viewHolder.setVisible(R.id.rv_operator_img,true)
                val imgRecyclerView:RecyclerView=viewHolder.getView(R.id.rv_operator_img)
                val mLayoutManager= StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
                //多张图片地址以","分隔
                val types=item.opImgUsrl.split(",")
                val mAdapter=OrderHandleImgAdapter(types)
                imgRecyclerView.layoutManager=mLayoutManager
                imgRecyclerView.adapter=mAdapter

            }
        }
    }

}
