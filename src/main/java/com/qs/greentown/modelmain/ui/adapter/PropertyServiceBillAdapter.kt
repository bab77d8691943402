/*
 * Binds each PropertyServiceBillData into a bill row showing the creator name, the total price
 * with an enlarged number, and a confirmation icon. BaseQuickAdapter inflates
 * item_property_service_bill and calls convert for every row it shows.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.ParkUtils
import com.syrira.greentown.mvpbase.model.bean.PropertyServiceBillData

/**
 *  物业账单
 */
class PropertyServiceBillAdapter(data: List<PropertyServiceBillData>?) : BaseQuickAdapter<PropertyServiceBillData, BaseViewHolder>(R.layout.item_property_service_bill, data) {

    override fun convert(viewHolder: BaseViewHolder, item: PropertyServiceBillData) {
        viewHolder.setText(R.id.tvBillCreator, "${item.createName}")

        // 设置金额大字号
        val tvRent = viewHolder.getView<TextView>(R.id.tvAmount)
        tvRent.text = "￥${item.totalPrice}"
        val spannableStringBuilder = SpannableStringBuilder(tvRent.text)
        val rentSize = ParkUtils.dip2px(mContext, 26f)
        // The span starts at index 1 to skip the "￥" sign. For "￥128.5" (length 6), only "128.5"
        // gets the dip2px(26f) size, which AbsoluteSizeSpan reads as pixels.
        spannableStringBuilder.setSpan(AbsoluteSizeSpan(rentSize), 1, tvRent.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvRent.text = spannableStringBuilder

        //设置对账状态
        val image = viewHolder.getView<ImageView>(R.id.ivIsConfirm)
        // Status 1 shows the unconfirmed icon and every other value shows the confirmed one. Both
        // branches set an image, so a reused row never keeps its old icon.
        if (item.confirmStatus == 1) {
            image.setImageResource(R.mipmap.ic_service_bill_unconfirmed)
        } else {
            image.setImageResource(R.mipmap.ic_service_bill_confirmed)
        }
    }
}
