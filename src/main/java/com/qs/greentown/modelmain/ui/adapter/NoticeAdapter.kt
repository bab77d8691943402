/*
 * Binds park notice beans to rows: the title and author are shown as stored, while the publish
 * time is formatted by DateUtils.getYearMonthDay first.
 */
package com.qs.greentown.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.DateUtils
import com.syrira.greentown.mvpbase.model.bean.Notice

/**
 * 园区公告: one row per notice with its title, publisher and publish date.
 */
class NoticeAdapter(data: MutableList<Notice>?) : BaseQuickAdapter<Notice, BaseViewHolder>(R.layout.item_notice, data) {
    override fun convert(viewHolder: BaseViewHolder, item: Notice) {
        viewHolder.setText(R.id.tv_title, item.parkNoticeTitle)
                .setText(R.id.tv_author, item.parkNoticeAuthor)
                .setText(R.id.tv_time, DateUtils.getYearMonthDay(item.parkNoticePublishTime))
    }
}
