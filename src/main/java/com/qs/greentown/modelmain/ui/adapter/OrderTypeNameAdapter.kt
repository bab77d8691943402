/*
 * Renders filter tabs and highlights the tab whose orderTypeId equals a selection held in
 * ServiceDestActivity's static typeId or status field. isType picks which of the two fields is
 * compared, so one adapter serves both the type row and the status row.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.needlogin.ServiceDestActivity
import com.syrira.greentown.mvpbase.model.bean.OrderType

class OrderTypeNameAdapter(data: List<OrderType>?,private val isType:Boolean) : BaseQuickAdapter<OrderType,BaseViewHolder>(R.layout.item_service_dest,data) {

    override fun convert(viewHolder: BaseViewHolder, item: OrderType) {
        viewHolder.setText(R.id.tv_tab,item.orderTypeName)
        //选中之后显示的逻辑
        if(isType){//订单类型
            if(ServiceDestActivity.typeId==item.orderTypeId){
                viewHolder.setBackgroundRes(R.id.tv_tab,R.drawable.shape_service_dest_tab_selected)
                    .setTextColor(R.id.tv_tab, Color.parseColor("#1687FF"))
            }else{
                viewHolder.setBackgroundRes(R.id.tv_tab,R.drawable.shape_service_dest_tab_unselected)
                    .setTextColor(R.id.tv_tab, Color.parseColor("#ff333333"))
            }
        }
        else{//订单状态
            // For status tabs, the item's orderTypeId holds the status value that is compared
            // against ServiceDestActivity.status.
            if(ServiceDestActivity.status==item.orderTypeId){
                viewHolder.setBackgroundRes(R.id.tv_tab,R.drawable.shape_service_dest_tab_selected)
                    .setTextColor(R.id.tv_tab, Color.parseColor("#1687FF"))
            }else{
                viewHolder.setBackgroundRes(R.id.tv_tab,R.drawable.shape_service_dest_tab_unselected)
                    .setTextColor(R.id.tv_tab, Color.parseColor("#ff333333"))
            }
        }
    }
}
