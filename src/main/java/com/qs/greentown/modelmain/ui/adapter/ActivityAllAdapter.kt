/*
 * Binds each ActivityBean to an item_all_activity card using the same field rules as the
 * item_activity list. It loads the cover through loadShapeImage and styles the sign-up button by
 * background alone. Every setter runs on each bind of a recycled view, and the fallback texts for
 * time and address must come after the plain values they replace.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.widget.Button
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.DateUtils
import com.syrira.greentown.mvpbase.model.bean.ActivityBean
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

class ActivityAllAdapter(data: MutableList<ActivityBean>?) :
    BaseQuickAdapter<ActivityBean, BaseViewHolder>(R.layout.item_all_activity, data){

    override fun convert(viewHolder: BaseViewHolder, item: ActivityBean) {
        GlideImageLoader.loadShapeImage(mContext,item.parkActivityCoverAddr,viewHolder.getView(R.id.iv_img))
        viewHolder.setText(R.id.tv_title,item.parkActivityName)
            .setText(R.id.tv_time, DateUtils.getYearMonthDayHourMinute(item.parkActivityStartTime))
            .setText(R.id.tv_address,item.parkActivityAddress)

        // A start time of 0L replaces the formatted date with 长期.
        if(item.parkActivityStartTime == 0L){
            viewHolder.setText(R.id.tv_time, "长期")
        }

        // Only an address equal to "" becomes 线上.
        if(item.parkActivityAddress==""){
            viewHolder.setText(R.id.tv_address, "线上")
        }

        //处理主办方换行
        val ordeaiser  = if (item.parkActivityOrganiser.contains(",")) {
            item.parkActivityOrganiser.replace(",","\n")
        }else{
            item.parkActivityOrganiser
        }

        // Commas in the organiser string become line breaks, giving one organiser per line.
        viewHolder.setText(R.id.tv_unit,ordeaiser)

        val btn: Button = viewHolder.getView<Button>(R.id.btn_sign)
        // Only the background and text change here: 1 gives 报名 on bg_00b87a_radius_14, 3 gives 已报名
        // on bg_9900b87a_radius_14, and any other value gives 报名 on that second background. The
        // text colour is left to the layout.
        when(item.enterState){
            1->{
                btn.setBackgroundResource(R.drawable.bg_00b87a_radius_14)
                btn.text = "报名"
            }
            3->{
                btn.setBackgroundResource(R.drawable.bg_9900b87a_radius_14)
                btn.text = "已报名"
            }
            else->{
                btn.setBackgroundResource(R.drawable.bg_9900b87a_radius_14)
                btn.text = "报名"
            }
        }

        val tvState = viewHolder.getView<TextView>(R.id.tv_state)
        // States 1 to 4 each set the label text, text colour and background together, so a
        // recycled row shows one consistent state.
        when (item.parkActivityState) {
            1->{
                tvState.text = "预热中"
                tvState.setTextColor(mContext.resources.getColor(R.color.FFFF6565))
                tvState.setBackgroundResource(R.drawable.bg_33ff6565_radius_2_stroke_ffffff_0_5)
            }
            2->{
                tvState.text = "报名中"
                tvState.setTextColor(mContext.resources.getColor(R.color.FF3F7AFF))
                tvState.setBackgroundResource(R.drawable.bg_333f7aff_radius_2_stroke_ffffff_0_5)
            }
            3->{
                tvState.text = "进行中"
                tvState.setTextColor(mContext.resources.getColor(R.color.FFFF7502))
                tvState.setBackgroundResource(R.drawable.bg_33ff7502_radius_2_stroke_ffffff_0_5)
            }
            4->{
                tvState.text = "已结束"
                tvState.setTextColor(mContext.resources.getColor(R.color.FF80899C))
                tvState.setBackgroundResource(R.drawable.bg_3380899c_radius_2_stroke_ffffff_0_5)
            }
        }

    }

}
