/*
 * Binds each IntegralDetailBean to item_integral_detail, showing the time it was created, its type
 * text and a signed, coloured value.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.IntegralDetailBean

import java.text.SimpleDateFormat
import java.util.Date

class IntegralDetailAdapter(data: List<IntegralDetailBean>?):
    BaseQuickAdapter<IntegralDetailBean,BaseViewHolder>(R.layout.item_integral_detail,data){
    override fun convert(viewHolder: BaseViewHolder, item: IntegralDetailBean) {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // createTime is taken as epoch milliseconds and formatted with the device's default time
        // zone and locale.
        val date = Date(item.createTime)
        val format = sdf.format(date)
        viewHolder.setText(R.id.tvTime,format)
        val tvInteger = viewHolder.getView<TextView>(R.id.tvIntegral)
        viewHolder.setText(R.id.tvIntegralFrom,item.type)
        // Mode 1 shows the value with a "+" prefix in colour FFFF7502, and any other mode shows a
        // "-" prefix in FF999999. For example, mode 1 with value 20 shows "+20", and mode 2 with
        // value 20 shows "-20".
        if (item.mode == 1){
            tvInteger.text = "+"+item.value.toString()
            tvInteger.setTextColor(mContext.resources.getColor(R.color.FFFF7502))
        }else{
            tvInteger.text = "-"+item.value.toString()
            tvInteger.setTextColor(mContext.resources.getColor(R.color.FF999999))
        }

    }
}
