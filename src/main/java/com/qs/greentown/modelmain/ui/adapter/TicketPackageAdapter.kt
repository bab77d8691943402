/*
 * Binds ticket package entries into list rows, using one of two layouts chosen by the item's view
 * type. For each row, convert first works out a validity label from validType and endTime: no time
 * limit, a day countdown, or an end date. The item's status then picks the action button's text,
 * colors and enabled flag, the used or expired stamp image, and whether the validity label shows.
 * The TYPE1 branch collects the button style in locals and applies it once at the end, while the
 * TYPE2 branch sets views directly inside each case. Rows are recycled, so any view property a
 * case leaves unset keeps whatever an earlier item gave it.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.ParkUtils
import com.syrira.greentown.mvpbase.model.bean.TicketPackageBean

import java.text.SimpleDateFormat
import java.util.Date

class TicketPackageAdapter(data: MutableList<TicketPackageBean>?) : BaseMultiItemQuickAdapter<TicketPackageBean, BaseViewHolder>(data) {

    /**
     * The view type reported for each TicketPackageBean picks which of these two layouts is
     * inflated, and so which branch of convert runs.
     */
    init {
        addItemType(TicketPackageBean.TYPE1, R.layout.item_ticket_package_1)
        addItemType(TicketPackageBean.TYPE2, R.layout.item_ticket_package_2)
    }

    override fun convert(viewHolder: BaseViewHolder, item: TicketPackageBean) {
        val tvTimeLimit = viewHolder.getView<TextView>(R.id.tvTimeLimit)
        val tvPackageState = viewHolder.getView<TextView>(R.id.tvButton)
        val ivTicketState = viewHolder.getView<ImageView>(R.id.ivTicketState)
        // These defaults stay in effect for the TYPE1 button when a case doesn't override them:
        // empty text, background 0 (no drawable) and color 0 (fully transparent).
        var btnText = ""
        var stateColor = 0
        var stateBg = 0
        var timeFormatColor = 0
        var timeFormatStyle: Typeface = Typeface.DEFAULT
        var bgBtn = 0
        var enabledLayout = true
        when (viewHolder.itemViewType) {
            TicketPackageBean.TYPE1 -> {
                /**
                 *  status 状态 1未使用，2已使用，3已过期
                 */
                viewHolder.setText(R.id.tvTicketName, item.commodityName)
                        .setText(R.id.tvTicketFrom, item.specificationName)
                        .addOnClickListener(R.id.tvButton)
                // A validType of 1 means no time limit; every other value, not only 2, falls to
                // the end-date path.
                when (item.validType == 1) {
                    true -> {
                        timeFormatColor = mContext.resources.getColor(R.color.FF999999)
                        timeFormatStyle = Typeface.DEFAULT
                        bgBtn = 0
                        tvTimeLimit.text = "无时间限制"
                    }
                    else -> {
                        // SimpleDateFormat with no zone set formats endTime in the device's
                        // default time zone before ParkUtils.dateDiff compares it.
                        var endTimeStamp: String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(item.endTime))
                        val hourSpace: Int = ParkUtils.dateDiff(endTimeStamp).toInt()
                        // The dateDiff result is shown as a day count plus one: 0 reads "还剩1天到期"
                        // and 7 reads "还剩8天到期" with a bold green badge, while 8 or more shows the
                        // plain date instead.
                        if (hourSpace <= 7) {
                            tvTimeLimit.text = "还剩${hourSpace + 1}天到期"
                            timeFormatStyle = Typeface.DEFAULT_BOLD
                            bgBtn = R.drawable.bg_3342ab4a_radius_3
                            timeFormatColor = mContext.resources.getColor(R.color.FF42AB4A)
                        } else {
                            // The first ten characters of "yyyy-MM-dd HH:mm:ss" are the date, so
                            // "2024-05-01 12:00:00" becomes "2024-05-01".
                            endTimeStamp = endTimeStamp.substring(0, 10)
                            tvTimeLimit.text = "$endTimeStamp 到期"
                            bgBtn = 0
                            timeFormatColor = mContext.resources.getColor(R.color.FF999999)
                            timeFormatStyle = Typeface.DEFAULT
                        }
                    }
                }

                // Only status 1 applies the validity style worked out above; the other statuses
                // hide the label, so that style goes unused.
                when (item.status) {
                    1 -> {
                        tvTimeLimit.setTextColor(timeFormatColor)
                        tvTimeLimit.setBackgroundResource(bgBtn)
                        tvTimeLimit.typeface = timeFormatStyle
                        tvTimeLimit.visibility = View.VISIBLE
                        ivTicketState.visibility = View.INVISIBLE
                        btnText = "去使用"
                        stateBg = R.drawable.bg_42ab4a_radius_2
                        stateColor = mContext.resources.getColor(R.color.FFFFFFFF)
                    }
                    2 -> {
                        tvTimeLimit.visibility = View.INVISIBLE
                        // An isEva of 0 offers an enabled evaluate button, and 1 shows a disabled
                        // "已评价". Any other value only disables the button, leaving its text empty
                        // and its color transparent.
                        when (item.isEva) {
                            0 -> {
                                btnText = "去评价"
                                stateBg = R.drawable.bg_42ab4a_radius_2
                                stateColor = mContext.resources.getColor(R.color.FFFFFFFF)
                            }
                            1 -> {
                                btnText = "已评价"
                                stateBg = R.drawable.bg_ffffff_radius_2_stroke_cccccc_1
                                stateColor = mContext.resources.getColor(R.color.FF979797)
                                enabledLayout = false
                            }
                            else -> {
                                enabledLayout = false
                            }
                        }
                        ivTicketState.setImageResource(R.mipmap.ic_used)
                        ivTicketState.visibility = View.VISIBLE
                    }
                    3 -> {
                        tvTimeLimit.visibility = View.INVISIBLE
                        btnText = "已过期"
                        stateBg = R.drawable.bg_ffffff_radius_2_stroke_cccccc_1
                        stateColor = mContext.resources.getColor(R.color.FF979797)
                        ivTicketState.setImageResource(R.mipmap.ic_over_due)
                        ivTicketState.visibility = View.VISIBLE
                        enabledLayout = false
                    }
                    else -> enabledLayout = false
                }
                // This runs for every status. An unknown status therefore gets an empty,
                // transparent, disabled button, but its validity label and stamp keep their
                // previous state.
                tvPackageState.isEnabled = enabledLayout
                tvPackageState.text = btnText
                tvPackageState.setBackgroundResource(stateBg)
                tvPackageState.setTextColor(stateColor)
            }
            TicketPackageBean.TYPE2 -> {
                // The button gets a child click listener here, so taps reach the adapter's
                // item-child-click callback whatever the status; a disabled button is not
                // clickable.
                viewHolder.setText(R.id.tvTicketName, item.commodityName)
                        .setText(R.id.tvTicketFrom, item.specificationName)
                        .addOnClickListener(R.id.tvButton)

                // Here only validType 1 and 2 are handled, so any other value leaves tvTimeLimit's
                // text as the recycled row had it.
                when (item.validType) {
                    1 -> {
                        tvTimeLimit.text = "无时间限制"
                        timeFormatColor = mContext.resources.getColor(R.color.FF999999)
                        timeFormatStyle = Typeface.DEFAULT
                        bgBtn = 0
                    }
                    2 -> {
                        val endTimeStamp: String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(item.endTime))
                        val hourSpace: Int = ParkUtils.dateDiff(endTimeStamp).toInt()
                        // The threshold matches TYPE1's: "> 6" on an Int is the same boundary as
                        // "<= 7" there, so 6 shows "还剩7天到期" and 7 shows the date.
                        if (hourSpace > 6) {
                            val format = endTimeStamp.substring(0, 10)
                            tvTimeLimit.text = "$format 到期"
                            timeFormatColor = mContext.resources.getColor(R.color.FF999999)
                            timeFormatStyle = Typeface.DEFAULT
                            bgBtn = 0
                        } else {
                            tvTimeLimit.text = "还剩${hourSpace + 1}天到期"
                            timeFormatStyle = Typeface.DEFAULT_BOLD
                            bgBtn = R.drawable.bg_3342ab4a_radius_3
                            timeFormatColor = mContext.resources.getColor(R.color.FF42AB4A)
                        }
                    }

                }
                // A status outside 1 to 3 changes no views in this layout, so the row keeps the
                // button, label and stamp left by the last item bound to it.
                when (item.status) {
                    1 -> {
                        tvTimeLimit.setTextColor(timeFormatColor)
                        tvTimeLimit.setBackgroundResource(bgBtn)
                        tvTimeLimit.typeface = timeFormatStyle
                        tvTimeLimit.visibility = View.VISIBLE

                        tvPackageState.setBackgroundResource(R.drawable.bg_42ab4a_radius_2)
                        tvPackageState.setTextColor(mContext.resources.getColor(R.color.FFFFFFFF))
                        tvPackageState.text = "去使用"
                        ivTicketState.visibility = View.INVISIBLE
                        tvPackageState.isEnabled = true
                    }
                    2 -> {
                        tvTimeLimit.visibility = View.INVISIBLE
                        // Any nonzero isEva counts as evaluated here, whereas TYPE1 shows "已评价"
                        // only for exactly 1.
                        when (item.isEva != 0) {
                            true -> {
                                tvPackageState.setBackgroundResource(R.drawable.bg_ffffff_radius_2_stroke_cccccc_1)
                                tvPackageState.setTextColor(mContext.resources.getColor(R.color.FF979797))
                                tvPackageState.text = "已评价"
                                tvPackageState.isEnabled = false
                            }
                            else -> {
                                tvPackageState.setBackgroundResource(R.drawable.bg_42ab4a_radius_2)
                                tvPackageState.setTextColor(mContext.resources.getColor(R.color.FFFFFFFF))
                                tvPackageState.text = "去评价"
                                tvPackageState.isEnabled = true
                            }
                        }
                        ivTicketState.setImageResource(R.mipmap.ic_used)
                        ivTicketState.visibility = View.VISIBLE
                    }
                    3 -> {
                        tvTimeLimit.visibility = View.INVISIBLE
                        tvPackageState.setBackgroundResource(R.drawable.bg_ffffff_radius_2_stroke_cccccc_1)
                        tvPackageState.text = "已过期"
                        tvPackageState.setTextColor(mContext.resources.getColor(R.color.FF979797))

                        ivTicketState.setImageResource(R.mipmap.ic_over_due)
                        ivTicketState.visibility = View.VISIBLE
                        tvPackageState.isEnabled = false
                    }
                }
            }
        }
    }
}
