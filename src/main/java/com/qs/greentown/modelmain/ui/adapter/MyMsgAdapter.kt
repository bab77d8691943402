/*
 * Binds each message record to a list row. The row shows the content, a type label and icon, an
 * unread marker with bold text, and a relative time worked out from the record's own nowDate and
 * messageCreatedTime. Both times are taken as milliseconds.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.DateUtils
import com.syrira.greentown.mvpbase.model.bean.MessageBean

class MyMsgAdapter(data: MutableList<MessageBean>?) : BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.item_my_msg, data) {
    override fun convert(viewHolder: BaseViewHolder, item: MessageBean) {
        viewHolder.setText(R.id.tv_msg, item.messageContent)//消息内容
                .setText(R.id.tv_time, "5分钟前")//时间
        val iv_type = viewHolder.getView<ImageView>(R.id.iv_type)
        val tv_type = viewHolder.getView<TextView>(R.id.tv_type)
        val iv_read = viewHolder.getView<ImageView>(R.id.iv_read)
        //图标（type）
        //类型（1=互动通知、2=系统通知）
        if (item.messageType==2){
            tv_type.text="系统通知"
            iv_type.setImageResource(R.drawable.ic_system_msg)
        }else{
            tv_type.text="互动通知"
            iv_type.setImageResource(R.drawable.ic_simple_msg)
        }
        // Read state 0 means unread: the dot is shown and the label is dark and bold. Any other
        // value is styled as read.
        if (item.messageReadState==0){
            iv_read.visibility = View.VISIBLE
            tv_type.setTextColor(mContext.resources.getColor(R.color.color_33))
            tv_type.setTypeface(Typeface.DEFAULT_BOLD)//加粗
        }else{
            iv_read.visibility = View.GONE
            tv_type.setTextColor(mContext.resources.getColor(R.color.color_77))
            tv_type.setTypeface(Typeface.DEFAULT)//不加粗

        }

        //小于一分钟显示刚刚，小于一小时显示X分钟前，小于一天显示X小时前，否则显示日期
        when {
            // Integer division truncates. A 150000 ms gap shows "2分钟前", and a 3.5-hour gap shows
            // "3小时前". A negative gap, where nowDate is before the creation time, falls into the
            // first branch and shows "刚刚".
            item.nowDate - item.messageCreatedTime < 60 * 1000 -> viewHolder.setText(R.id.tv_time, "刚刚")
            item.nowDate - item.messageCreatedTime < 60 * 60 * 1000 -> viewHolder.setText(R.id.tv_time,
                    "${(item.nowDate - item.messageCreatedTime) / (60 * 1000)}分钟前")
            item.nowDate - item.messageCreatedTime < 24 * 60 * 60 * 1000 -> viewHolder.setText(R.id.tv_time,
                    "${(item.nowDate - item.messageCreatedTime) / (60 * 60 * 1000)}小时前")
            else -> viewHolder.setText(R.id.tv_time, DateUtils.getYearMonthDay(item.messageCreatedTime))
        }
    }
}
