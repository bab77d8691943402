/*
 * Binds one floor cell in the nested grid: it shows the floor name and picks the text color and
 * outline drawable from the item's check flag.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.FloorContract

class VisitorParkFloorAdapter(data: List<FloorContract>?) :
    BaseQuickAdapter<FloorContract, BaseViewHolder>(R.layout.item_visitor_park_floor, data) {

    override fun convert(viewHolder: BaseViewHolder, item: FloorContract) {
        viewHolder
            .setText(R.id.tv_floor, item.floorContractFloorName)
            .setTextColor(R.id.tv_floor, if (item.check) Color.parseColor("#3F7DEF") else Color.parseColor("#CCCCCC"))
            .setBackgroundRes(R.id.tv_floor, if (item.check) R.drawable.shape_blue_line else R.drawable.shape_gray_line)
    }

}
