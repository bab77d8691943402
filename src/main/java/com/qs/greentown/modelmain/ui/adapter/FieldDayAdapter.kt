/*
 * Binds one day cell of a week strip, sizing each cell to a seventh of the usable screen width and
 * styling it as selected or not.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.graphics.Color
import android.support.constraint.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.greentown.luck.picture.lib.tools.ScreenUtils
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.ParkUtils
import com.syrira.greentown.mvpbase.model.bean.DateEntity

class FieldDayAdapter(data: List<DateEntity>?) : BaseQuickAdapter<DateEntity, BaseViewHolder>(R.layout.item_field_day,data){

    override fun convert(viewHolder: BaseViewHolder, item: DateEntity) {
        val csl = viewHolder.getView<ConstraintLayout>(R.id.csl_root)
        val layoutParams = csl.layoutParams
        // The width is the screen width minus 30dp, split seven ways; for example, 1080 px minus
        // 90 px at density 3 gives about 141 px per cell.
        layoutParams.width = ((ScreenUtils.getScreenWidth(mContext) - ParkUtils.dip2px(mContext,30f)) / 7).toDouble().toInt()
        csl.layoutParams = layoutParams

        viewHolder.setText(R.id.tv_weekName,item.weekName)
                .setText(R.id.tv_day,item.day)

        // Both branches set all three styles because recycled views keep the previous day's
        // colors; a background of 0 removes the circle.
        if (item.isSelected) {
            viewHolder.setTextColor(R.id.tv_weekName,Color.parseColor("#3C78E5"))
                    .setTextColor(R.id.tv_day,Color.WHITE)
                    .setBackgroundRes(R.id.tv_day,R.drawable.shape_blue_circle)
        }else{
            viewHolder.setTextColor(R.id.tv_weekName,Color.parseColor("#4d4c4c"))
                    .setTextColor(R.id.tv_day,Color.parseColor("#4d4c4c"))
                    .setBackgroundRes(R.id.tv_day,0)
        }

    }

}
