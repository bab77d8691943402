/*
 * Binds each policy BusinessBean into an item_more_business row: the picture is loaded through
 * GlideImageLoader, the name and month-day creation date become text, and a category badge takes
 * its label, outline color and text color from policyClassify.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.DateUtils
import com.qs.greentown.modelmain.util.ParkUtils
import com.syrira.greentown.mvpbase.model.bean.BusinessBean
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

class BusinessAdapter(data: MutableList<BusinessBean>?) : BaseQuickAdapter<BusinessBean, BaseViewHolder>(R.layout.item_more_business, data) {
    override fun convert(viewHolder: BaseViewHolder, item: BusinessBean) {
        val iv = viewHolder.getView<ImageView>(R.id.iv_img)
        GlideImageLoader.loadImage(mContext, item.policyPic, iv)
        viewHolder.setText(R.id.tv_title, item.policyName)
                .setText(R.id.tv_time, DateUtils.getMonthDay(item.policyCreateTime))
        val tv = viewHolder.getView<TextView>(R.id.tv_business)
        // The badge background must be a GradientDrawable in the layout, or this cast throws
        // ClassCastException; its stroke is recolored on every bind.
        val gradientdrawable = tv.background as GradientDrawable
        var color: Int = 0
        // Values 1 to 4 label the badge as talent, science and technology, economic and innovation
        // policy. Any other value keeps color at 0, which is a fully transparent ARGB value, and
        // leaves the label text as it was.
        when (item.policyClassify) {
            1 -> {
                tv.text = "人才政策"
                color = mContext.resources.getColor(R.color.green)
            }
            2 -> {
                tv.text = "科技政策"
                color = mContext.resources.getColor(R.color.blue)
            }
            3 -> {
                tv.text = "经济政策"
                color = mContext.resources.getColor(R.color.orange)
            }
            4 -> {
                tv.text = "创新政策"
                color = mContext.resources.getColor(R.color.purple)
            }
        }
        gradientdrawable.setStroke(ParkUtils.dip2px(mContext, 1f), color)
        tv.setTextColor(color)
    }
}
