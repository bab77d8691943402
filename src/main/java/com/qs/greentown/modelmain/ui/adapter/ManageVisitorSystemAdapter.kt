/*
 * Binds ManageVisitorSystem entries into two row layouts chosen by item type. convert first styles
 * the state label and the expiry text from visitorState and the time left before visitorEndTime,
 * then returns early when visitorIsReceive is 0. Otherwise it fills in name, phone, headcount, a
 * validity-span label and the visit purpose.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.DateUtils
import com.syrira.greentown.mvpbase.model.bean.ManageVisitorSystem

class ManageVisitorSystemAdapter(data: MutableList<ManageVisitorSystem>?) :
        BaseMultiItemQuickAdapter<ManageVisitorSystem, BaseViewHolder>(data) {

    init {
        addItemType(1, R.layout.item_my_visitor3)
        addItemType(2, R.layout.item_my_visitor2)
    }

    override fun convert(helper: BaseViewHolder, item: ManageVisitorSystem) {
        // Clicks on tv_delete are forwarded to whatever child-click listener the host sets on this
        // adapter.
        helper.setVisible(R.id.tv_state,true).addOnClickListener(R.id.tv_delete)
        val tvState = helper.getView<TextView>(R.id.tv_state)
        if (item.visitorState == 1) {
            val drawableState = if (item.visitorIsReceive == 0) {
                mContext.resources.getDrawable(R.drawable.ic_visitor_state2)
            } else {
                mContext.resources.getDrawable(R.drawable.ic_visitor_state)
            }
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size first; without that, nothing visible is drawn.
            drawableState.setBounds(0, 0, drawableState.intrinsicWidth, drawableState.intrinsicHeight)
            tvState.setCompoundDrawables(drawableState, null, null, null)
            helper.setTextColor(R.id.tv_state, Color.parseColor("#666666"))
                    .setTextColor(R.id.tv_overdue, Color.parseColor("#FF4A4A"))
            // Milliseconds left until visitorEndTime. For example, 30 hours left is 108,000,000
            // ms, which is over 86,400,000, so the text reads 1天后过期. Exactly 24 hours falls to the
            // hours branch as 24小时后过期, and 30 minutes gives 0小时后过期.
            val day = item.visitorEndTime - System.currentTimeMillis()
            if (day > 0) {
                if (day > 24*60*60*1000) {
                    helper.setText(R.id.tv_overdue, "${day / (24 * 60 * 60 * 1000)}天后过期")
                } else {
                    helper.setText(R.id.tv_overdue, "${day / (60 * 60 * 1000)}小时后过期")
                }
                if (item.visitorIsReceive != 0)
                    helper.setImageResource(R.id.iv_portrait, R.drawable.ic_visitor_portrait)
                // While time remains the entry cannot be deleted; only the expired branch and the
                // inactive branch show tv_delete.
                helper.setVisible(R.id.tv_delete, false)
            } else {
                helper.setTextColor(R.id.tv_overdue, Color.parseColor("#CCCCCC"))
                        .setText(R.id.tv_overdue, "已过期")
                        .setVisible(R.id.tv_delete, true)
                if (item.visitorIsReceive != 0)
                    helper.setImageResource(R.id.iv_portrait, R.drawable.ic_visitor_portrait1)
            }
        } else {

            val drawableState = if (item.visitorIsReceive == 0) {
                mContext.resources.getDrawable(R.drawable.ic_visitor_state3)
            } else {
                mContext.resources.getDrawable(R.drawable.ic_visitor_state1)
            }
            drawableState.setBounds(0, 0, drawableState.intrinsicWidth, drawableState.intrinsicHeight)
            tvState.setCompoundDrawables(drawableState, null, null, null)
            helper.setTextColor(R.id.tv_state, Color.parseColor("#CCCCCC"))
                    .setTextColor(R.id.tv_overdue, Color.parseColor("#CCCCCC"))
                    .setText(R.id.tv_overdue, "已过期")
                    .setVisible(R.id.tv_delete, true)
            if (item.visitorIsReceive != 0)
            helper.setImageResource(R.id.iv_portrait, R.drawable.ic_visitor_portrait1)
        }
        // Entries with visitorIsReceive 0 get only the state and expiry styling above; the detail
        // fields below are left untouched.
        if (item.visitorIsReceive == 0) {
            return
        }
        helper.setTextColor(R.id.tv_name, Color.parseColor(if (item.visitorState == 1) "#434343" else "#999999"))
                .setText(R.id.tv_name, item.visitorName)
                .setTextColor(R.id.tv_phone, Color.parseColor(if (item.visitorState == 1) "#666666" else "#999999"))
                .setText(R.id.tv_phone, item.visitorContract)
                .setText(R.id.tv_people_number, if (item.visitorNum == 5) "4人以上" else "${item.visitorNum}人")
        // The span picks the label. Exactly 86,399,000 ms (one day less one second) shows 当天 with
        // the start date, and exactly 259,199,000 ms (three days less one second) shows the 近3天
        // range. Any other span falls to the 近7天 label.
        if (item.visitorEndTime - item.visitorStartTime == 86399000L) {
            helper.setText(R.id.tv_time, "当天${DateUtils.getMonthDay2(item.visitorStartTime)}")
        } else if (item.visitorEndTime - item.visitorStartTime == 259199000L) {
            helper.setText(R.id.tv_time, "近3天（${DateUtils.getMonthDay2(item.visitorStartTime)}~${DateUtils.getMonthDay2(item.visitorEndTime)}）")
        } else {
            helper.setText(R.id.tv_time, "近7天（${DateUtils.getMonthDay2(item.visitorStartTime)}~${DateUtils.getMonthDay2(item.visitorEndTime)}）")
        }
        // visitorVisitType values 1 to 4 map to fixed purpose labels; anything else shows --.
        when (item.visitorVisitType) {
            1 -> helper.setText(R.id.tv_business, "业务来访")
            2 -> helper.setText(R.id.tv_business, "人员面试")
            3 -> helper.setText(R.id.tv_business, "参观访问")
            4 -> helper.setText(R.id.tv_business, "其他来访")
            else -> helper.setText(R.id.tv_business, "--")
        }
    }

}
