/*
 * Renders a mixed list of park items in three layouts picked by each item's type: policy cards,
 * activity cards with sign-up and progress badges, and news cards. The type-to-layout table is
 * registered in init, and convert then branches on the holder's view type to fill the matching
 * views. Policy and news items share one layout, so both branches use the same view ids and both
 * recolor the rounded border of the tag.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.graphics.drawable.GradientDrawable
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.DateUtils
import com.qs.greentown.modelmain.util.ParkUtils
import com.syrira.greentown.mvpbase.model.bean.ParkActivity
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

class MyCollectAdapter(data: MutableList<ParkActivity>?) : BaseMultiItemQuickAdapter<ParkActivity,BaseViewHolder>(data) {

    /**
     * The base adapter inflates each row from this table by the item's type, so every item type in
     * the list needs an entry here.
     */
    init {
        //设置布局
        addItemType(ParkActivity.BUSINESS, R.layout.item_more_business)
        addItemType(ParkActivity.ACTIVITY, R.layout.item_activity)
        addItemType(ParkActivity.NEWS, R.layout.item_more_business)
    }

    override fun convert(viewHolder: BaseViewHolder, item: ParkActivity) {
        // Starts at 0, so any path that sets no color leaves a fully transparent ARGB value.
        var color = 0
        if(viewHolder.itemViewType == ParkActivity.BUSINESS) {
            GlideImageLoader.loadImage(mContext,item.imageUrl,viewHolder.getView(R.id.iv_img))
            viewHolder.setText(R.id.tv_title,item.title)
                    .setText(R.id.tv_time,DateUtils.getMonthDay(item.dateLong))
            val tv_business = viewHolder.getView<TextView>(R.id.tv_business)
            // The cast assumes the tag's background is a GradientDrawable so its stroke can be
            // recolored; any other drawable type throws ClassCastException.
            val drawable = tv_business.background as GradientDrawable
            // iconContent is a string code, and for a value outside 1 to 4 no label is set and
            // color stays 0, so both the border and the text become transparent.
            when (item.iconContent) {//1人才政策2科技政策3经济政策4创新政策
                "1" -> {tv_business.text = "人才政策"
                    color = mContext.resources.getColor(R.color.green)}
                "2" -> {tv_business.text = "科技政策"
                    color = mContext.resources.getColor(R.color.blue)}
                "3" -> {tv_business.text = "经济政策"
                    color = mContext.resources.getColor(R.color.orange)}
                "4" -> {tv_business.text = "创新政策"
                    color = mContext.resources.getColor(R.color.purple)}
            }
            // The 1dp stroke width is converted to pixels for the screen density before the border
            // takes the same color as the label text.
            drawable.setStroke(ParkUtils.dip2px(mContext, 1.0f), color)
            tv_business.setTextColor(color)
        }else if(viewHolder.itemViewType == ParkActivity.ACTIVITY) {
            GlideImageLoader.loadShapeImage(mContext,item.imageUrl,viewHolder.getView(R.id.iv_img))
            viewHolder.setText(R.id.tv_title,item.title)
                    .setText(R.id.tv_time,DateUtils.getYearMonthDayHourMinute(item.dateLong))
                    .setText(R.id.tv_address,item.address)
            viewHolder.setText(R.id.tv_time,"长期")
            viewHolder.setText(R.id.tv_address,"线上")
            var s = item.organiser
            // Comma-separated organisers are shown one per line, for example "A,B" becomes "A" and
            // "B" on two lines.
            if(s.contains(",")){
                s = item.organiser.replace(",","\n")
            }
            viewHolder.setText(R.id.tv_unit,s)
            val btn_sign = viewHolder.getView<Button>(R.id.btn_sign)
            // enterState 3 shows a grey registered button and 1 a green sign-up button, while any
            // other state shows the sign-up label in green text on the grey-bordered background.
            when(item.enterState){
                3->{
                    btn_sign.setBackgroundResource(R.drawable.bg_ffffff_radius_2_stroke_979797_1)
                    btn_sign.setTextColor(mContext.resources.getColor(R.color.FF979797))
                    btn_sign.text = "已报名"
                }
                1->{
                    btn_sign.setBackgroundResource(R.drawable.bg_ffffff_radius_2_stroke_42ab4a_1)
                    btn_sign.setTextColor(mContext.resources.getColor(R.color.FF42AB4A))
                    btn_sign.text = "报名"
                }
                else->{
                    btn_sign.setBackgroundResource(R.drawable.bg_ffffff_radius_2_stroke_979797_1)
                    btn_sign.setTextColor(mContext.resources.getColor(R.color.FF42AB4A))
                    btn_sign.text = "报名"
                }
            }
            val state = viewHolder.getView<TextView>(R.id.tv_state)
            // An activityState outside 1 to 4 matches no branch, so the badge keeps the text and
            // style the recycled view last had.
            when(item.activityState){//1预热中2报名中3进行中4已结束
                1->{
                    state.text = "预热中"
                    state.setTextColor(mContext.resources.getColor(R.color.FFFF6565))
                    state.setBackgroundResource(R.drawable.bg_33ff6565_radius_2_stroke_ffffff_0_5)
                }
                2->{
                    state.text = "报名中"
                    state.setTextColor(mContext.resources.getColor(R.color.FF3F7AFF))
                    state.setBackgroundResource(R.drawable.bg_333f7aff_radius_2_stroke_ffffff_0_5)
                }
                3->{
                    state.text = "进行中"
                    state.setTextColor(mContext.resources.getColor(R.color.FFFF7502))
                    state.setBackgroundResource(R.drawable.bg_33ff7502_radius_2_stroke_ffffff_0_5)
                }
                4->{
                    state.text = "已结束"
                    state.setTextColor(mContext.resources.getColor(R.color.FF80899C))
                    state.setBackgroundResource(R.drawable.bg_3380899c_radius_2_stroke_ffffff_0_5)
                }
            }
        }else if(viewHolder.itemViewType == ParkActivity.NEWS) {
            GlideImageLoader.loadImage(mContext,item.imageUrl,viewHolder.getView(R.id.iv_img))
            // Unlike policy items, the news tag shows iconContent as raw text and takes its color
            // from iconColor through ParkUtils.getColor.
            viewHolder.setText(R.id.tv_title,item.title)
                    .setText(R.id.tv_business,item.iconContent)
                    .setText(R.id.tv_time,DateUtils.getMonthDay(item.dateLong))
            val tv_business = viewHolder.getView<TextView>(R.id.tv_business)
            val drawable = tv_business.background as GradientDrawable
            color = ParkUtils.getColor(mContext,item.iconColor)
            drawable.setStroke(ParkUtils.dip2px(mContext, 1.0f), color)
            tv_business.setTextColor(color)
        }
    }
}
