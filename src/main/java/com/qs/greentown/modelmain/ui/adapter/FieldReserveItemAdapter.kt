/*
 * Shows booking time slots in an order detail, picking a layout by item type. Type 0 uses a plain
 * layout that shows only the time. Types 1 to 3 share one layout whose background and state label
 * mark a slot as booked, locked or selected.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.support.constraint.ConstraintLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.TimePeriodItem

/**
 *   场地订单详情item Adapter
 */
class FieldReserveItemAdapter(data:  MutableList<TimePeriodItem>?) : BaseMultiItemQuickAdapter<TimePeriodItem, BaseViewHolder>(data) {

    init {
        addItemType(0, R.layout.item_field_reserve_no_state)//置灰
        addItemType(1, R.layout.item_field_reserve_have_state)//绿色
        addItemType(2, R.layout.item_field_reserve_have_state)//灰色
        addItemType(3, R.layout.item_field_reserve_have_state)//蓝色
    }

    override fun convert(viewHolder: BaseViewHolder, item: TimePeriodItem) {

        viewHolder.setText(R.id.tvTime,item.hourInterval)

        // The switch reads the holder's view type, which BaseMultiItemQuickAdapter takes from the
        // item's type. Type 0 has no branch, so it shows only the time.
        when (viewHolder.itemViewType) {
            1 -> {
                //已订
                viewHolder.getView<ConstraintLayout>(R.id.itemCtl)
                    .setBackgroundResource(R.drawable.bg_04a800_radius_3)
                viewHolder.setText(R.id.tvState,"已订")
            }
            2 -> {
                //锁定
                viewHolder.getView<ConstraintLayout>(R.id.itemCtl)
                    .setBackgroundResource(R.drawable.bg_c1ccd7_radius_3)
                viewHolder.setText(R.id.tvState,"锁定")
            }
            3 -> {
                //已选
                viewHolder.getView<ConstraintLayout>(R.id.itemCtl)
                    .setBackgroundResource(R.drawable.bg_166eff_radius_3)
                viewHolder.setText(R.id.tvState,"已选")
            }
        }

    }
}
