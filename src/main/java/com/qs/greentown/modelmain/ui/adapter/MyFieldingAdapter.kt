/*
 * Binds each booked venue record to a list row. The row shows the venue image, name, address,
 * capacity and formatted total price, one text line per booked time slot, and a status badge
 * chosen from the application state. BaseQuickAdapter recycles rows and calls convert for each
 * visible item, so every badge branch sets visibility, background and text together.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.ParkUtils
import com.syrira.greentown.mvpbase.model.bean.MyFieldBean
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

class MyFieldingAdapter(data: MutableList<MyFieldBean>?) : BaseQuickAdapter<MyFieldBean, BaseViewHolder>(R.layout.item_my_fielding, data) {
    override fun convert(viewHolder: BaseViewHolder, item: MyFieldBean) {
        val imgView = viewHolder.getView<ImageView>(R.id.iv_img)
        val img = item.fieldImg
        GlideImageLoader.loadImage(mContext,img,imgView)
        viewHolder.setText(R.id.tv_name, item.fieldName)
                .setText(R.id.tv_address, item.address)
                .setText(R.id.tv_capacity, "可容纳" + item.capacity + "人")
                .setText(R.id.tv_money, "￥" + ParkUtils.numberFormat(item.appTotalPrice.toDouble(),1,2))
        // Builds one line per interval as "currentDate start-end" plus a newline. For example, two
        // intervals give "d 09:00-10:00\nd 10:00-11:00\n" before the trim below.
        val sb = StringBuffer()
        for (interval in item.appHourIntervalVOList) {
            sb.append("${item.currentDate} ${interval.appStartTime}-${interval.appEndTime}\n")
        }
        val tvTime = viewHolder.getView<TextView>(R.id.tvTime)
        // Only the trailing newline is dropped, so the last slot does not leave a blank line. An
        // empty interval list gives an empty string, and the guard keeps deleteCharAt from running
        // on an empty buffer.
        tvTime.text = if (sb.isNotEmpty()) sb.deleteCharAt(sb.length-1).toString() else ""//删除最后一位\n
        // Maps appState to the badge: 1 is under review, 2 and 4 both mean booked successfully,
        // and 3 means failed.
        when (item.appState) {
            1 -> {
                viewHolder.setVisible(R.id.tv_state, true)
                        .setBackgroundRes(R.id.tv_state, R.drawable.shape_field_1)
                        .setText(R.id.tv_state, "审核中")
            }
            2,4 -> {
                viewHolder.setVisible(R.id.tv_state, true)
                        .setBackgroundRes(R.id.tv_state, R.drawable.shape_field_2)
                        .setText(R.id.tv_state, "预约成功")
            }
            3 -> {
                viewHolder.setVisible(R.id.tv_state, true)
                        .setBackgroundRes(R.id.tv_state, R.drawable.shape_field_3)
                        .setText(R.id.tv_state, "预约失败")
            }
            5 -> {
                viewHolder.setVisible(R.id.tv_state, true)
                        .setBackgroundRes(R.id.tv_state, R.drawable.shape_field_4)
                        .setText(R.id.tv_state, "已取消")
            }
            // States 5 (cancelled), 7 (used) and 8 (ended) share the same grey shape_field_4
            // background and differ only in text.
            7->{
                viewHolder.setVisible(R.id.tv_state, true)
                        .setBackgroundRes(R.id.tv_state, R.drawable.shape_field_4)
                        .setText(R.id.tv_state, "已使用")
            }

            8->{
                viewHolder.setVisible(R.id.tv_state, true)
                        .setBackgroundRes(R.id.tv_state, R.drawable.shape_field_4)
                        .setText(R.id.tv_state, "已结束")
            }

            else -> {
                // Any other state, 6 included, hides the badge. This also clears a badge left
                // behind by a recycled row.
                viewHolder.setVisible(R.id.tv_state, false)
            }
        }
    }



}
