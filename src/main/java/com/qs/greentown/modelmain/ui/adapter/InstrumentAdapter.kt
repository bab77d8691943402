/*
 * Shows meter rows in item_instrument. It reads the static InstrumentActivity.instrumentType at
 * bind time to choose between the water and electric icon and label prefix. The row also shows the
 * meter's position and the last reading's value, time and reader.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.needlogin.InstrumentActivity
import com.qs.greentown.modelmain.util.DateUtils
import com.syrira.greentown.mvpbase.model.bean.Instrument

class InstrumentAdapter(data: List<Instrument>?) :
    BaseQuickAdapter<Instrument, BaseViewHolder>(R.layout.item_instrument, data) {

    override fun convert(viewHolder: BaseViewHolder, item: Instrument) {

        // Type 1 selects the water drawable and any other value selects the electric one, so
        // changing instrumentType only affects rows bound afterwards.
        val drawable = if (InstrumentActivity.instrumentType == 1)
            mContext.resources.getDrawable(R.drawable.ic_instrument_water)
        else
            mContext.resources.getDrawable(R.drawable.ic_instrument_electric)

        // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the icon
        // would have zero size.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        viewHolder.getView<TextView>(R.id.tv_sequence).setCompoundDrawables(drawable, null, null, null)

        // The label prefix uses the same type check as the icon. The reading time goes through
        // DateUtils.getDetailDay1, and the other fields are placed after fixed label prefixes.
        viewHolder.setText(
            R.id.tv_sequence,
            if (InstrumentActivity.instrumentType == 1) "水表号：${item.instrumentNo}" else "电表号：${item.instrumentNo}"
        )
            .setText(R.id.tv_position, item.instrumentPosition)
            .setText(R.id.tv_number, "上期抄表读数：${item.recoreValue}")
            .setText(R.id.tv_time, "上期抄表时间：${DateUtils.getDetailDay1(item.recoreTime)}")
            .setText(R.id.tv_executor, "上期抄表人：${item.annaleName}")
    }
}
