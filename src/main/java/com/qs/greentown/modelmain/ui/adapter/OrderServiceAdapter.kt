/*
 * Renders the user's service requests with type name, description, submission time and a status
 * label whose text and colour depend on osStatus. The evaluate button is registered as a child
 * click target, so the host receives its taps through the adapter's item-child click listener.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.DateUtils
import com.syrira.greentown.mvpbase.model.bean.OrderService

class OrderServiceAdapter(data: List<OrderService>?):BaseQuickAdapter<OrderService,BaseViewHolder>(R.layout.item_order_service,data){
    override fun convert(viewHolder: BaseViewHolder, item: OrderService) {
        viewHolder.setText(R.id.tv_service_type,item.orderTypeName)
              .setText(R.id.tv_desc,item.osDescription)
              .setText(R.id.tv_time, DateUtils.getDetailDay(item.osCreateTime)+" 提交")
              .addOnClickListener(R.id.tv_evaluate)
        when(item.osStatus){
            //1:待处理 2:处理中 4:已完成 5:已取消
            1->{
                viewHolder.setTextColor(R.id.tv_state,Color.parseColor("#FF5858"))
                      .setText(R.id.tv_state,"待处理")
                      .setVisible(R.id.tv_evaluate,false)
            }
            2->{
                viewHolder.setTextColor(R.id.tv_state,Color.parseColor("#1190FA"))
                      .setText(R.id.tv_state,"处理中")
                      .setVisible(R.id.tv_evaluate,false)
            }
            4->{
                viewHolder.setTextColor(R.id.tv_state,Color.parseColor("#38C060"))
                      .setText(R.id.tv_state,"已完成")
                      .setVisible(R.id.tv_evaluate,!item.comment)
            }
            5->{
                viewHolder.setTextColor(R.id.tv_state,Color.parseColor("#CECECE"))
                    .setText(R.id.tv_state,"已取消")
                    .setVisible(R.id.tv_evaluate,false)
            }
        }
    }
}
