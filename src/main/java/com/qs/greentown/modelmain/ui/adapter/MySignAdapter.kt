/*
 * Binds each registered activity to a list row. The row shows a shaped image, title, time,
 * address, organisers and a coloured state tag. The button is always styled as already registered.
 * Defaults are written first and then overwritten for special values, so the order of the setText
 * calls matters.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.DateUtils
import com.syrira.greentown.mvpbase.model.bean.EnterActivity
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

class MySignAdapter(data: MutableList<EnterActivity>?) : BaseQuickAdapter<EnterActivity, BaseViewHolder>(R.layout.item_activity, data) {
    override fun convert(viewHolder: BaseViewHolder, item: EnterActivity) {
        val imageUrl = item.imageUrl
        val iv_img = viewHolder.getView<ImageView>(R.id.iv_img)
        GlideImageLoader.loadShapeImage(mContext, imageUrl, iv_img)
        // The time and address set here are provisional; the two checks below may replace them.
        viewHolder.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_time, DateUtils.getYearMonthDayHourMinute(item.dateLong))
                .setText(R.id.tv_address, item.address)
                .setText(R.id.btn_sign, "已报名")
        // A dateLong of 0 means the activity has no date, so the formatted time is replaced by
        // "长期" (long-term). This check must run after the formatting call above.
        if (item.dateLong == 0L) {
            //时间为空返回长期
            viewHolder.setText(R.id.tv_time, "长期")
        }
        // Only an exact empty string switches the address to "线上" (online). Whitespace-only
        // addresses are shown as they are.
        if (item.address == "") {
            //地址为空返回线上
            viewHolder.setText(R.id.tv_address, "线上")
        }
        // Every row gets the same grey outlined button, whatever the activity state.
        val btnSign = viewHolder.getView<Button>(R.id.btn_sign)//已经报名
        btnSign.setBackgroundResource(R.drawable.bg_ffffff_radius_2_stroke_979797_1)
        btnSign.setTextColor(mContext.resources.getColor(R.color.FF979797))
        // Comma-separated organisers are shown one per line. For example, "A,B" becomes "A\nB".
        val organiser = if (item.organiser.contains(",")) {
            item.organiser.replace(",", "\n")
        } else {
            item.organiser
        }
        viewHolder.setText(R.id.tv_unit, organiser)
        val tvState = viewHolder.getView<TextView>(R.id.tv_state)
        // State 1 is warming up (red), 2 is open for registration (blue), 3 is in progress
        // (orange) and 4 is ended (grey). Each case sets text, colour and background together.
        when (item.activityState) {
            1 -> {
                tvState.text = "预热中"
                tvState.setTextColor(mContext.resources.getColor(R.color.FFFF6565))
                tvState.setBackgroundResource(R.drawable.bg_33ff6565_radius_2_stroke_ffffff_0_5)
            }
            2 -> {
                tvState.text = "报名中"
                tvState.setTextColor(mContext.resources.getColor(R.color.FF3F7AFF))
                tvState.setBackgroundResource(R.drawable.bg_333f7aff_radius_2_stroke_ffffff_0_5)
            }
            3 -> {
                tvState.text = "进行中"
                tvState.setTextColor(mContext.resources.getColor(R.color.FFFF7502))
                tvState.setBackgroundResource(R.drawable.bg_33ff7502_radius_2_stroke_ffffff_0_5)
            }
            4 -> {
                tvState.text = "已结束"
                tvState.setTextColor(mContext.resources.getColor(R.color.FF80899C))
                tvState.setBackgroundResource(R.drawable.bg_3380899c_radius_2_stroke_ffffff_0_5)
            }
            else -> {
            }
        }
    }
}
