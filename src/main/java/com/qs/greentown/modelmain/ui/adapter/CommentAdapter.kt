/*
 * Binds each CommentBean into an item_comment row with the author's name, avatar, year-month-day
 * publish time and comment text. The text gets a reply prefix when the comment answers another
 * user.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.DateUtils
import com.syrira.greentown.mvpbase.model.bean.CommentBean
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

class CommentAdapter(data: MutableList<CommentBean>?) : BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.item_comment, data) {
    override fun convert(viewHolder: BaseViewHolder, item: CommentBean) {
        viewHolder.setText(R.id.tv_name, item.interOwnerUserName)
                .setText(R.id.tv_time, DateUtils.getYearMonthDay(item.interPubTime))
        val ivHead = viewHolder.getView<ImageView>(R.id.iv_head)
        GlideImageLoader.loadHead(mContext, item.interOwnerUserHeadThumb, ivHead)
        // A non-empty target name gives "回复" (reply) plus the name and a full-width colon, so
        // target A and content ok show as 回复A：ok. Otherwise only the content shows.
        if (item.interTargetUserName != null && item.interTargetUserName != "") {
            viewHolder.setText(R.id.tv_msg, "回复" + item.interTargetUserName + "：" + item.interContent)
        } else {
            viewHolder.setText(R.id.tv_msg, item.interContent)

        }
    }
}
