/*
 * Renders ChargeBean bills in the same shape as the property bill rows, with the creator, a large
 * total price and a reconciliation icon. The list passed in is non-null.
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
import com.syrira.greentown.mvpbase.model.bean.ChargeBean

class ServiceDestBillAdapter(data: List<ChargeBean>) : BaseQuickAdapter<ChargeBean, BaseViewHolder>(R.layout.item_service_dest_bill, data) {
    override fun convert(viewHolder: BaseViewHolder, item: ChargeBean) {
        viewHolder.setText(R.id.tvBillCreator, "${item.createName}")

        // 设置金额大字号
        val tvRent = viewHolder.getView<TextView>(R.id.tvAmount)
        tvRent.text = "￥${item.totalPrice}"
        val spannableStringBuilder = SpannableStringBuilder(tvRent.text)
        val rentSize = ParkUtils.dip2px(mContext, 26f)
        // The span covers everything after the currency sign. For "￥80" (length 3), indices 1..3
        // enlarge "80" and the sign stays at the layout size.
        spannableStringBuilder.setSpan(AbsoluteSizeSpan(rentSize), 1, tvRent.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvRent.text = spannableStringBuilder

        //设置对账状态
        val image = viewHolder.getView<ImageView>(R.id.ivIsConfirm)
        // A confirmStatus of 1 picks the unconfirmed image, and any other value picks the
        // confirmed one. An image is set either way, so reused rows stay correct.
        if (item.confirmStatus == 1) {
            image.setImageResource(R.mipmap.ic_service_bill_unconfirmed)
        } else {
            image.setImageResource(R.mipmap.ic_service_bill_confirmed)
        }
    }
}
