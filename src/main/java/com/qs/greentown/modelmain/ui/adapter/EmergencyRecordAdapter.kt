/*
 * Renders each PartList warning record with its name, a formatted warn time and a status label.
 * The label's background, text and colour all follow the state field.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.DateUtils
import com.syrira.greentown.mvpbase.model.bean.PartList

class EmergencyRecordAdapter(data: MutableList<PartList>?) : BaseQuickAdapter<PartList, BaseViewHolder>(R.layout.item_emergency_record, data) {
    override fun convert(viewHolder: BaseViewHolder, item: PartList) {
        viewHolder.setText(R.id.tv_camera_name, item.name)
                .setText(R.id.tv_date_time, DateUtils.getYearMonthDayHourMinute(item.warnTime))
        val view = viewHolder.getView<TextView>(R.id.tv_warn_status)

        // State 0 shows the red active-alarm label and state 1 the green cleared label. Any other
        // value matches no branch, so the label keeps the text and colours of the last item bound
        // to this recycled holder.
        when (item.state) {
            0//报警，
            -> {
                // Each branch sets the background, text and text colour together, so a holder
                // reused between states never mixes the two looks.
                view.setBackgroundResource(R.drawable.shape_red_warn)
                view.setText("告警中")
                view.setTextColor(Color.parseColor("#FF4444"))
            }
            1//已消警
            -> {
                view.setBackgroundResource(R.drawable.shape_white_green_kuang)
                view.setText("已消警")
                view.setTextColor(Color.parseColor("#00A756"))
            }
        }
    }
}
