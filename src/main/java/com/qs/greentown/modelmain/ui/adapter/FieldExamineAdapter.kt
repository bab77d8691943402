/*
 * Binds an approval list row for a booked field: its image, field name, applicant, total price,
 * booked time and a colored status badge derived from appState.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.MyFieldBean
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

class FieldExamineAdapter(data: MutableList<MyFieldBean>?) : BaseQuickAdapter<MyFieldBean, BaseViewHolder>(R.layout.item_field_examine,data) {
    override fun convert(viewHolder: BaseViewHolder, item: MyFieldBean) {
        var iv = viewHolder.getView(R.id.iv_img) as ImageView
        GlideImageLoader.loadImage(mContext,item.fieldImg,iv)
        viewHolder.setText(R.id.tv_name,item.fieldName)
                .setText(R.id.tvOrderPerson,"预约人：${item.appName}")
                .setText(R.id.tvMoney,"￥${item.appTotalPrice}")

        // Both branches read element 0, so appHourIntervalVOList must hold at least one interval.
        // Only the first interval is shown after currentDate. With intervals 09:00-10:00 and
        // 10:00-11:00, the text becomes the date followed by 09:00-10:00等.
        if (item.appHourIntervalVOList.size>1){
            viewHolder.setText(R.id.tvTime,item.currentDate+" "+ item.appHourIntervalVOList[0].appStartTime +"-"+item.appHourIntervalVOList[0].appEndTime+"等")
        }else{
            viewHolder.setText(R.id.tvTime,item.currentDate+" "+ item.appHourIntervalVOList[0].appStartTime +"-"+item.appHourIntervalVOList[0].appEndTime)
        }

        // States 2 and 7 both show the green "已通过" badge. Any other appState sets nothing on
        // tvState's text and background are cleared.
        when (item.appState) {
            // State 1 gets the blue pending badge and state 3 the red rejected badge. Every branch
            // sets both the text and the background, so a recycled row never keeps an earlier
            // badge.
            1 -> viewHolder.setBackgroundRes(R.id.tvState, R.drawable.bg_3c78e5_radius_11_5).setText(R.id.tvState, "待审批")
        2 -> viewHolder.setBackgroundRes(R.id.tvState, R.drawable.bg_04aa00_radius_11_5).setText(R.id.tvState, "已通过")
        3 -> viewHolder.setBackgroundRes(R.id.tvState, R.drawable.bg_ff4e4e_radius_11_5).setText(R.id.tvState, "已驳回")
            7 -> viewHolder.setBackgroundRes(R.id.tvState, R.drawable.bg_04aa00_radius_11_5).setText(R.id.tvState, "已通过")
            else -> viewHolder.setBackgroundRes(R.id.tvState, 0).setText(R.id.tvState, "")
        }

    }
}
