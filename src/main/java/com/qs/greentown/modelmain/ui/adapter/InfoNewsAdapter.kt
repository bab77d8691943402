/*
 * Fills item_more_business rows from InfoNewsBean: thumbnail, title, classify name and a month-day
 * date from DateUtils.getMonthDay. The classify label is then tinted with its own classifyColor,
 * on both its text and its border.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.graphics.drawable.GradientDrawable
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.DateUtils
import com.qs.greentown.modelmain.util.ParkUtils
import com.syrira.greentown.mvpbase.model.bean.InfoNewsBean
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

/**
 * @Desc 信息发布
 */
class InfoNewsAdapter(data: List<InfoNewsBean>?) :
    BaseQuickAdapter<InfoNewsBean, BaseViewHolder>(R.layout.item_more_business, data) {

    override fun convert(viewHolder: BaseViewHolder, item: InfoNewsBean) {
        GlideImageLoader.loadImage(mContext, item.informationPublishThumbnail, viewHolder.getView(R.id.iv_img))
        viewHolder.setText(R.id.tv_title, item.informationPublishTitle)
            .setText(R.id.tv_business, item.classifyName)
            .setText(R.id.tv_time, DateUtils.getMonthDay(item.informationPublishTime))

        val tv_business = viewHolder.getView<TextView>(R.id.tv_business)
        // The cast requires tv_business's background to be a GradientDrawable, such as a shape
        // drawable; any other background throws ClassCastException.
        val background = tv_business.background as GradientDrawable
        val color = ParkUtils.getColor(mContext, item.classifyColor)
        // A 1dp stroke, converted to pixels, gives the label a border in the same colour as its
        // text.
        background.setStroke(ParkUtils.dip2px(mContext, 1f), color)
        tv_business.setTextColor(color)
    }
}
