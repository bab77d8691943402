/*
 * Binds park tickets into item_ticket rows showing name, validity range, phone restriction and
 * remaining days. It then styles every row by the single type fixed at construction. Type 1 keeps
 * the use button and the remaining days on the normal background. Types 2 and 3 hide both and use
 * the used or expired background. The use button is registered as a child click, so the owner
 * handles taps through the adapter's child-click listener rather than here.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.DateUtils
import com.syrira.greentown.mvpbase.model.bean.ParkTicket

class TicketAdapter : BaseQuickAdapter<ParkTicket, BaseViewHolder> {

    /**
     * The type is set once per adapter and applies to every row. A value outside 1 to 3 leaves the
     * background and visibility untouched.
     */
    val type: Int

    constructor(data: MutableList<ParkTicket>?, type: Int) : super(
        R.layout.item_ticket,
        data
    ) {
        this.type = type
    }

    override fun convert(viewHolder: BaseViewHolder, item: ParkTicket) {
        viewHolder.setText(R.id.tv_name, item.parkTicketName)
            .setText(
                R.id.tv_time,
                DateUtils.getYearMonthDay(item.parkTicketStartTime) + "~" + DateUtils.getYearMonthDay(
                    item.parkTicketEndTime
                )
            )
            .setText(R.id.tv_user, "限手机号为" + item.userPhone + "的用户使用")
            .setText(R.id.tv_rest_time, "剩余" + item.remindDay + "日")
            .addOnClickListener(R.id.btn_use)

        val name_layout = viewHolder.getView<ConstraintLayout>(R.id.layout)
        val tv_use = viewHolder.getView<TextView>(R.id.btn_use)
        val tv_rest_time = viewHolder.getView<TextView>(R.id.tv_rest_time)

        when (type) {
            1 -> {
                name_layout.setBackgroundResource(R.drawable.bg_ticket_normal)
                tv_use.visibility = View.VISIBLE
                tv_rest_time.visibility = View.VISIBLE
            }
            2 -> {
                name_layout.setBackgroundResource(R.drawable.bg_ticket_use)
                tv_use.visibility = View.GONE
                tv_rest_time.visibility = View.GONE
            }
            3 -> {
                name_layout.setBackgroundResource(R.drawable.bg_ticket_overtime)
                tv_use.visibility = View.GONE
                tv_rest_time.visibility = View.GONE
            }
        }
    }
}
