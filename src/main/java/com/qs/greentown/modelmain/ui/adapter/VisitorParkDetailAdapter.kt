/*
 * Binds one row per building: a divider line, the building name and a nested five-column grid of
 * that building's floor entries shown through VisitorParkFloorAdapter. Each bind builds a fresh
 * floor adapter from the item's floorContracts, so a recycled row always shows the current item's
 * floors.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.view.View
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.greentown.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.ParkUtils
import com.syrira.greentown.mvpbase.model.bean.VisitorParkDetailData

class VisitorParkDetailAdapter(data: List<VisitorParkDetailData>?) :
    BaseQuickAdapter<VisitorParkDetailData, BaseViewHolder>(R.layout.item_visitor_park_detail, data) {

    override fun convert(viewHolder: BaseViewHolder, item: VisitorParkDetailData) {

        val vLine1 = viewHolder.getView<View>(R.id.v_line1)
        // The first row has nothing above it, so its line is made INVISIBLE, which keeps its space
        // in the layout instead of collapsing it.
        if (viewHolder.adapterPosition == 0) {
            vLine1.visibility = View.INVISIBLE
        } else {
            vLine1.visibility = View.VISIBLE
        }

        viewHolder.setText(R.id.tv_build, item.buildName)

        val list = item.floorContracts

        val adapter = VisitorParkFloorAdapter(list)
        val rcvFloor = viewHolder.getView<RecyclerView>(R.id.rcv_floor)
        rcvFloor.layoutManager = GridLayoutManager(mContext, 5)
        val space = ParkUtils.dip2px(mContext, 12f)
        // Recycled rows keep their decorations, so without this check each rebind would add
        // another 12dp spacing layer.
        if (rcvFloor.itemDecorationCount == 0) {
            rcvFloor.addItemDecoration(GridSpacingItemDecoration(5, space, false))
        }
        rcvFloor.adapter = adapter
    }

}
